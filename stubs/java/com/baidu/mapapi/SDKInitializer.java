/* Stand-in for the Baidu map SDK, which can't be had here: the map is a plain view, so there is nothing to set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * This stub's body is empty, unlike the SDK's version, which must run before any map view is
     * made.
     */
    public static void initialize(Context context) {
    }
}
