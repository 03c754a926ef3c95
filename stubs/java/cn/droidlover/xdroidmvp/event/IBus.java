/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.event;

import rx.Observable;

/**
 * An event bus: events posted to it reach those who listen through {@link #toObservable(Class)}.
 * Screens whose {@code useEventBus()} is true register when created and unregister when destroyed.
 */
public interface IBus {

    void register(Object object);

    void unregister(Object object);

    void post(IEvent event);

    <T extends IEvent> Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
