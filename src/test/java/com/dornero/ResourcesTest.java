package com.dornero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt packs from src/main/res reach the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appNameComesFromTheAppResources() {
        // The expected name is the literal app_name value from the app's resources, so editing
        // that string means editing this test too.
        assertEquals("魔借", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
