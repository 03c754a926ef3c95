/*
 * Checks the app's start by calling AppStart.run with the first-start flag set or cleared. Each
 * screen's line is printed into a byte buffer, so a test can check which screens appeared and in
 * what order. It then checks the MainActivity that run returns with assertTabs. A third test
 * builds SplashActivity directly, backs out of it and tears it down, then lets virtual time pass
 * to check that no delayed start of another screen fires. JUnit applies the AppHost.Screens rule
 * around each test.
 */
package com.dornero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dornero.activity.SplashActivity;
import com.dornero.function.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app starts from SplashActivity: the guide on a first start, then the main screen with its four tabs
 * and nothing of the older main screen over them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    @Test
    public void firstStartShowsTheGuideThenTheTabs() {
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        MainActivity main = AppStart.run(true, new PrintStream(shown, true));
        String log = shown.toString();
        // If GuideActivity never printed, its index is -1 and the check fails. The whole log is
        // the failure message, so every screen that was seen shows in the report.
        assertTrue(log, log.indexOf("== SplashActivity") < log.indexOf("== GuideActivity"));
        assertTabs(main);
    }

    @Test
    public void laterStartGoesStraightToTheTabs() {
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        MainActivity main = AppStart.run(false, new PrintStream(shown, true));
        // A later start must print no guide line at all, so contains is enough here.
        assertTrue(shown.toString(), !shown.toString().contains("GuideActivity"));
        assertTabs(main);
    }

    @Test
    public void leavingTheSplashStartsNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity is then paused, stopped and destroyed. The five seconds
        // of main-looper time that follow are longer than the four seconds AppStart.run waits for
        // the splash. Any delayed post still pending would therefore run and show up as a started
        // intent.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * Each of the four tab labels must be among the visible texts, and none of the four older
     * labels may be. The bottom navigation must have item 0, the first tab, selected.
     */
    private static void assertTabs(MainActivity main) {
        List<String> texts = AppHost.visibleTexts(main);
        for (String tab : new String[]{"首页", "分类", "消息", "我的"}) {
            assertTrue(texts.toString(), texts.contains(tab));
        }
        for (String older : new String[]{"点击发布", "求借物品", "发布物品", "发现"}) {
            assertFalse(texts.toString(), texts.contains(older));
        }
        assertEquals(0, ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).getCurrentItem());
    }
}
