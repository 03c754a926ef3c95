/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.net;

import rx.Subscriber;

/**
 * Subscriber of an API call: the reply goes to {@code onNext}; a failure of any kind is handed to
 * {@link #onFail(NetError)} as a {@link NetError}.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onFail(e instanceof NetError ? (NetError) e : new NetError(e));
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onFail(NetError error);
}
