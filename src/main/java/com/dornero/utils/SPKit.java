/*
 * Wraps one private preferences file shared with SharePreUtils. Every getter returns the default
 * when the key is absent, and every putter writes a single key with apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具（应用的开关、角标计数等）
 */
public class SPKit {

    /**
     * Changing the name would leave all values already stored under it unread.
     */
    private static final String FILE_NAME = "mojie";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }
}
