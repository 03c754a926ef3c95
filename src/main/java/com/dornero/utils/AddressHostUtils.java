/*
 * Stores the address list as one Gson JSON string under a single key in a private preferences
 * file, and reads it back into an ArrayList.
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornero.beans.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地收货地址列表的缓存，使用 SharedPreferences
 */
public class AddressHostUtils {

    private static final String FILE_NAME = "address";
    private static final String KEY_ADDRESS = "AddressHost";

    /**
     * @return 保存的地址列表，没有保存时为 null
     */
    public static ArrayList<AddressBean> getLocalHost(Context context) {
        String json = getSp(context).getString(KEY_ADDRESS, null);
        // A missing key (never saved, or cleared by saving null) gives null, while a saved empty
        // list comes back as an empty list.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<AddressBean>>() {
        }.getType());
    }

    /**
     * 保存地址列表，传 null 时清空
     */
    public static void saveLocalHost(Context context, List<AddressBean> addresses) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (addresses == null) {
            editor.remove(KEY_ADDRESS);
        } else {
            editor.putString(KEY_ADDRESS, new Gson().toJson(addresses));
        }
        // apply writes to disk in the background, but a following getLocalHost already sees the
        // new value in memory.
        editor.apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
