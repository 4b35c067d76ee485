package tormedex;

/**
 * Java side of the callbacks Go makes while the proxy runs: a stop has begun, a keep-alive
 * answer arrived.
 */
public interface ServiceCallback {
    /**
     * Called from Go: renaming a method or changing its signature breaks the binding.
     */
    public void stopBegin();

    public void keepAliveRecv();
}
