/*
 * Keeps the search history list as one Gson JSON string in its own private preferences file and
 * reads it back as an ArrayList.
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，保存在 SharedPreferences 中
 */
public class SearchHistoryUtils {

    private static final String FILE_NAME = "search_history";
    private static final String KEY_HISTORY = "history";

    /**
     * @return 保存的搜索历史（最近的在前），没有时为 null
     */
    public static ArrayList<String> getSearchHistory(Context context) {
        String json = getSp(context).getString(KEY_HISTORY, null);
        // Null means nothing was saved or the history was cleared, and the list keeps whatever
        // order it was saved in.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * 保存搜索历史，传 null 时清空
     */
    public static void saveSearchHistory(Context context, List<String> history) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (history == null) {
            editor.remove(KEY_HISTORY);
        } else {
            // The whole list is rewritten each time, so callers add to it, trim it or reorder it
            // before saving.
            editor.putString(KEY_HISTORY, new Gson().toJson(history));
        }
        editor.apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
