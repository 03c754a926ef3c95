/*
 * Shows a short toast for older screens by passing the context and message straight to ToastKit.
 */
package com.dornero.utils;

import android.content.Context;

/**
 * 旧版页面使用的吐司提示，与 {@link ToastKit#showShortToast(Context, String)} 相同
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastKit.showShortToast(context, msg);
    }
}
