/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.mvp;

/**
 * Base presenter: holds the screen it serves, which the presenter reaches through {@link #getV()}.
 */
public class XPresent<V> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
