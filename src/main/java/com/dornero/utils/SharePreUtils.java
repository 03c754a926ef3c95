/*
 * Forwards int reads and writes to SPKit, so values are shared with it through the same
 * preferences file.
 */
package com.dornero.utils;

import android.content.Context;

/**
 * 旧版页面使用的偏好设置工具，与 {@link SPKit} 读写同一份数据
 */
public class SharePreUtils {

    public static int getInt(Context context, String key, int defValue) {
        return SPKit.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SPKit.putInt(context, key, value);
    }
}
