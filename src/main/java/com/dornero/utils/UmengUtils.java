/*
 * Reads this device's push registration id from the Umeng PushAgent instance for the given
 * context.
 */
package com.dornero.utils;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 友盟相关
 */
public class UmengUtils {

    /**
     * @return 本机的友盟推送设备号（deviceToken），登录、注册时提交给服务器
     */
    public static String getToken(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
