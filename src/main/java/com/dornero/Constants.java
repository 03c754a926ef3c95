package com.dornero;

import android.os.Environment;

import okhttp3.MediaType;

/**
 * 全局常量
 */
public class Constants {

    /** 表单文字字段的类型 */
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain");

    /** 微信头像的保存目录（以 '/' 结尾） */
    public static final String WECHAT_IMAGE =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/wechatImage/";
}
