/* Stand-in for ShareSDK (WeChat sign-in), which can't be had here: nothing to start or stop. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing in this stub, unlike ShareSDK, which initialises the SDK here.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
