/*
 * Gives older screens a singleton for reading and writing preferences. Each call forwards to SPKit
 * with the stored application context.
 */
package com.dornero.download;

import android.content.Context;

import com.dornero.utils.SPKit;

/**
 * 旧版页面的偏好设置（更新检查、注册标记），与 {@link SPKit} 读写同一份数据
 */
public class SpUtils {

    private static SpUtils instance;
    private Context context;

    private SpUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Later calls replace the
     * stored context with the caller's application context, so the singleton never holds an
     * Activity.
     */
    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SPKit.getBoolean(context, key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SPKit.putBoolean(context, key, value);
    }

    public void putLong(String key, long value) {
        SPKit.putLong(context, key, value);
    }
}
