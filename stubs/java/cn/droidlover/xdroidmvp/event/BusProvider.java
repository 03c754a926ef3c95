/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Gives the app's one event bus, built on RxJava: each event posted is delivered to every current
 * subscriber of {@code toObservable} for its class.
 */
public class BusProvider {

    private static IBus bus;

    public static synchronized IBus getBus() {
        if (bus == null) {
            bus = new RxBus();
        }
        return bus;
    }

    private static class RxBus implements IBus {

        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        /** Nothing to record: a listener subscribes itself through {@link #toObservable(Class)}. */
        @Override
        public void register(Object object) {
        }

        /** Nothing to remove: a listener ends its own subscription. */
        @Override
        public void unregister(Object object) {
        }

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T extends IEvent> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType);
        }
    }
}
