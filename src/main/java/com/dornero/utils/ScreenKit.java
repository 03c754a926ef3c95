/*
 * Reads screen metrics from the context's resources.
 */
package com.dornero.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenKit {

    /**
     * @return 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, hence the fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
