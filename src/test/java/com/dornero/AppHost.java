package com.dornero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.backend.BackendServer;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.retrofit.Api;
import com.dornero.utils.MD5;
import com.dornero.utils.UserKit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;
import butterknife.internal.DebouncingOnClickListener;
import cn.droidlover.xdroidmvp.event.BusProvider;

/**
 * Runs the app in its host, Robolectric, against the back-end stand-in (started once, reached through the
 * proxy setting). Shared by the tests and the start command.
 */
public final class AppHost {

    /**
     * One server for the whole JVM, shared by every test and the start command.
     */
    private static BackendServer backend;

    private AppHost() {
    }

    /**
     * Synchronized so that two first calls cannot start two servers.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
        }
        return backend;
    }

    /** Lets the main looper and the app's background calls run until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Each pass runs queued main-looper work and re-enables taps before testing the
                // condition.
                ShadowLooper.idleMainLooper();
                letTapsThrough();
                if (condition.call()) {
                    return;
                }
                // The condition is tested before the deadline, so a condition met on the last pass
                // still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Real sleep, so the app's background threads can make progress between passes.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Assertion failures from the condition keep their own message; other exceptions are
            // wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the app's background calls run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition ignores app state; this only keeps the loop running for the given time.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /**
     * ButterKnife takes one tap per frame and turns taps back on from a task that Robolectric may never run (a
     * view not laid out, or a test that ended right after a tap): as frames pass, taps are let through again.
     */
    private static void letTapsThrough() throws ReflectiveOperationException {
        // Writes ButterKnife's private static flag by reflection; a rename of that field fails
        // here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Ends each test as the system ends a task: every screen that the test opened and left open is paused, stopped
     * and destroyed, last opened first, so that the calls and image loads bound to it are dropped and no late reply
     * of one test runs in the next. The app's event bus, a static of its process, is dropped with them, as the
     * screens' listeners on it are never taken off. Each test class holds one as its rule.
     */
    public static final class Screens extends ExternalResource implements Application.ActivityLifecycleCallbacks {
        /**
         * Ordered so that state >= STARTED covers both started and resumed screens.
         */
        private static final int CREATED = 0, STARTED = 1, RESUMED = 2;
        /**
         * Insertion order is opening order; put on an existing key keeps its place, so the
         * reversed copy is last opened first.
         */
        private final Map<Activity, Integer> open = new LinkedHashMap<>();

        @Override
        protected void before() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        protected void after() {
            // Unregistered first, so the callbacks below do not change the map during teardown;
            // the loop walks a copy either way.
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this);
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            List<Activity> screens = new ArrayList<>(open.keySet());
            Collections.reverse(screens);
            for (Activity screen : screens) {
                int state = open.get(screen);
                // Follows the lifecycle order: pause only a resumed screen, stop only a started
                // one, and destroy every screen.
                if (state == RESUMED) {
                    instrumentation.callActivityOnPause(screen);
                }
                if (state >= STARTED) {
                    instrumentation.callActivityOnStop(screen);
                }
                instrumentation.callActivityOnDestroy(screen);
                // Removes a decor view that is still attached, so no window keeps views of a
                // destroyed screen.
                View decor = screen.getWindow().getDecorView();
                if (decor.isAttachedToWindow()) {
                    screen.getWindowManager().removeViewImmediate(decor);
                }
            }
            try {
                // Reflective reset of the bus's static field; fails the test if the field is
                // renamed.
                Field bus = BusProvider.class.getDeclaredField("bus");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            open.put(activity, CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            open.put(activity, STARTED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            open.put(activity, RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            open.put(activity, STARTED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            open.put(activity, CREATED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed screens drop out, so teardown never touches them again.
            open.remove(activity);
        }
    }

    /** Opens the screen that the given one started last, with its intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Consumes the intent; a second call returns the one started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return (T) open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            letTapsThrough();
            // The intent must name a component; an implicit one throws a NullPointerException
            // here, not an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The row at position of the list, scrolled onto the screen, or null when the list no longer holds it. A later
     * layout (a picture loaded above it) may push the row off again: the list is then scrolled again, as a finger
     * would.
     */
    public static View scrolledTo(RecyclerView list, int position) {
        long end = System.currentTimeMillis() + 10000;
        // Ends with null once the adapter shrinks below position.
        while (position < list.getAdapter().getItemCount()) {
            // Scrolls only when the row is missing and no layout is pending, so a queued layout is
            // not cut short.
            if (list.getLayoutManager().findViewByPosition(position) == null && !list.isLayoutRequested()) {
                list.scrollToPosition(position);
            }
            // Advances the looper clock by 100 ms so the scroll and layout run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.getLayoutManager().findViewByPosition(position);
            // Returned only with no layout pending, so the row is at its final place.
            if (row != null && !list.isLayoutRequested()) {
                return row;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the list never showed its row " + position);
            }
        }
        return null;
    }

    /**
     * Taps the view as a finger would: a touch at the middle of its place on the screen, handed to its window, so
     * that a view measuring 0 px or lying off the screen is not reached.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates. For example, a 200x80 view at (100, 400)
        // is tapped at (200, 440).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point; the up carries a time 50 ms later but nothing waits.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that the touch posted.
        ShadowLooper.idleMainLooper();
    }

    /** The intent of the given screen among those the activity started (others are passed over), or null. */
    public static Intent startedScreen(Activity from, Class<?> screen) {
        Intent intent;
        // Skipped intents are consumed too; a later next(from) will not see them.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a person sees in a view (a dialog's, a row's), top to bottom. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped. Visible views with zero size or lying off
        // screen are still collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Order follows the view tree depth-first, in child order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Logs in through the app's own API call and keeps the user as the app does (UserKit). */
    public static UserBean logIn(String mobile, String password) {
        // The server must be running before the API call is made.
        backend();
        BaseBean<UserBean> reply = Api.getApiInterface()
                .apiLogin(mobile, MD5.getMD5(MD5.getMD5(password)), "", "1")
                .toBlocking().first();
        if (reply.getCode() != 0) {
            throw new AssertionError("login refused: " + reply.getMessage());
        }
        UserKit.saveUser(RuntimeEnvironment.getApplication(), reply.getData());
        return reply.getData();
    }
}
