/*
 * Keeps one string under the "records" key of the private "hisRecord" preferences file, where each
 * save replaces the previous value.
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {

    public static String getHisRecord(Context context) {//保存获取历史纪录
        SharedPreferences sharedPreferences = context.getSharedPreferences("hisRecord", context.MODE_PRIVATE);
        // When nothing has been saved yet, the empty string is returned.
        return sharedPreferences.getString("records", "");
    }

    public static void saveHisRecord(Context context, String couponJson) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("hisRecord", context.MODE_PRIVATE);
        // commit() writes synchronously, so a following getHisRecord call sees the new value.
        sharedPreferences.edit().putString("records", couponJson).commit();
    }
}
