/*
 * Switches a window to dark status bar icons on Android 6.0 and above, OR-ing in the light-status
 * flag so other visibility flags stay set; older versions are left unchanged.
 */
package com.dornero.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式
 */
public class StatusBarKit {

    /**
     * 浅色状态栏：状态栏文字与图标显示为深色（Android 6.0 及以上）
     *
     * @param activity 当前页面
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
