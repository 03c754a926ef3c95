/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.net;

/**
 * A request that failed: the connection or the HTTP exchange failed, the reply could not be read,
 * or the server answered with no data. {@link #getMessage()} tells what went wrong.
 */
public class NetError extends Exception {

    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName(), cause);
    }
}
