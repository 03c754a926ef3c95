package com.dornero.utils;

/**
 * MD5 摘要（旧版页面使用的名字，与 {@link MD5#getMD5(String)} 相同）
 */
public class Md5Util {

    /**
     * @param text 原文
     * @return 32 位小写十六进制摘要
     */
    public static String MD5(String text) {
        return com.dornero.utils.MD5.getMD5(text);
    }
}
