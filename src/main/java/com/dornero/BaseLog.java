/*
 * Writes each message to the Android error log under the caller's tag.
 */
package com.dornero;

import android.util.Log;

/**
 * 日志输出
 */
public class BaseLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
