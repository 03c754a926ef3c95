/*
 * Shows a toast of short or long duration; it must be called on a thread with a Looper, normally
 * the main thread.
 */
package com.dornero.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastKit {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
