/*
 * Gives older screens the screen width, a dp-to-pixel conversion and the status bar height, each
 * computed by the matching ScreenKit method with the same arguments.
 */
package com.dornero.utils;

import android.content.Context;

/**
 * 旧版页面使用的界面尺寸工具，计算见 {@link ScreenKit}
 */
public class UIHelper {

    public static int getScreenWidth(Context context) {
        return ScreenKit.getScreenWidth(context);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenKit.dp2px(context, dp);
    }

    public static int getStatusHeight(Context context) {
        return ScreenKit.getStatusHeight(context);
    }
}
