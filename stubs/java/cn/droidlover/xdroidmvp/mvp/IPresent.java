/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.mvp;

/**
 * A presenter: the screen (activity or fragment) is attached to it when the screen is created
 * and detached when the screen is destroyed.
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
