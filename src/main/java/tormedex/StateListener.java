package tormedex;

/**
 * Java side of the callback through which Go reports the connect state.
 */
public interface StateListener {
    /**
     * Go integers arrive as Java long.
     */
    public void updateConnect(long state, long errCode, String msg);
}
