package com.dornero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dornero.function.main.GuideActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.utils.SPKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric from the manifest's launcher intent, with the back-end stand-in
 * running, and prints what each screen shows. {@code -Dstart=first} starts as on a new install (the guide
 * shows), {@code -Dstart=later} as on a later start. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Defaults to "first"; any value other than "later" runs as a first start.
        run(!"later".equals(System.getProperty("start", "first")), System.out);
    }

    /** Splash, then the guide on a first start (its button on the last page), then the main screen. */
    static MainActivity run(boolean firstStart, PrintStream out) {
        AppHost.backend();
        // Written before launch so the splash screen reads the chosen value.
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpen", firstStart);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppHost.open(launch);
        show(screen, out);
        // Advances the looper clock 4 s so the splash's delayed work runs before its next screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen = AppHost.next(screen);
        show(screen, out);
        if (screen instanceof GuideActivity) {
            ViewPager pages = (ViewPager) screen.findViewById(R.id.guide_viewpager);
            // Jumps straight to the last page, where the guide's button is, without animation.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // performClick goes past hit-testing and tap debouncing, unlike AppHost.tap.
            screen.findViewById(R.id.guide_btn).performClick();
            screen = AppHost.next(screen);
            show(screen, out);
        }
        // The cast fails if the start chain ends on any screen other than MainActivity.
        return (MainActivity) screen;
    }

    private static void show(Activity screen, PrintStream out) {
        // Waits 1.5 s so calls and loads can fill the screen before its texts are printed.
        AppHost.settle(1500);
        out.println("== " + screen.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
    }
}
