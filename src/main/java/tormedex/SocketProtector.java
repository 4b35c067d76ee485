/*
 * Callback that receives a socket descriptor as a long and may throw.
 */
package tormedex;

public interface SocketProtector {
    public void protectSocks(long fd) throws Exception ;
}
