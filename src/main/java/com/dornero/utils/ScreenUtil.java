/*
 * Forwards screen width and dp conversion to ScreenKit unchanged, so both classes give the same
 * results.
 */
package com.dornero.utils;

import android.content.Context;

/**
 * 旧版页面使用的屏幕工具，计算见 {@link ScreenKit}
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return ScreenKit.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenKit.dp2px(context, dp);
    }
}
