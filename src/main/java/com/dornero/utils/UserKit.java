/*
 * Keeps the logged-in user as Gson JSON under one key in a private SharedPreferences file and
 * caches the parsed object together with the JSON it came from. getUser reads the stored string on
 * every call and parses it only when it differs from the cached JSON. saveUser writes the
 * preference and updates both cached fields together, so the next getUser returns the same object.
 * A user counts as logged in when the access token is not empty.
 */
package com.dornero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornero.beans.UserBean;
import com.dornero.function.login.view.LoginActivity;
import com.google.gson.Gson;

/**
 * 当前登录用户：以 JSON 保存在 SharedPreferences 中
 * <p>
 * 保存的数据没有变化时 {@link #getUser(Context)} 每次返回同一个对象，
 * 因此页面修改它的字段后再 {@link #saveUser(Context, UserBean)} 即可保存。
 */
public class UserKit {

    private static final String FILE_NAME = "user";
    private static final String KEY_USER = "user";

    /**
     * The parsed user and the exact JSON it was built from are kept in step, so getUser can skip
     * parsing while the stored text is unchanged.
     */
    private static UserBean user;
    private static String userJson;

    /**
     * 判断用户是否已经登录
     */
    public static boolean isLogin(Context context) {
        return isLogin(context, false);
    }

    /**
     * 判断用户是否已经登录
     *
     * @param context 上下文
     * @param toLogin 未登录时是否打开登录页
     * @return 是否已登录
     */
    public static boolean isLogin(Context context, boolean toLogin) {
        UserBean current = getUser(context);
        if (current != null && !TextUtils.isEmpty(current.getAcc_token())) {
            return true;
        }
        if (toLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * @return 保存的用户，没有时为 null
     */
    public static UserBean getUser(Context context) {
        String json = getSp(context).getString(KEY_USER, null);
        if (json == null) {
            user = null;
            userJson = null;
        } else if (!json.equals(userJson)) {
            user = new Gson().fromJson(json, UserBean.class);
            userJson = json;
        }
        return user;
    }

    /**
     * 保存用户，传 null 时清除
     */
    public static void saveUser(Context context, UserBean userBean) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (userBean == null) {
            editor.remove(KEY_USER);
            user = null;
            userJson = null;
        } else {
            String json = new Gson().toJson(userBean);
            editor.putString(KEY_USER, json);
            user = userBean;
            userJson = json;
        }
        // apply writes to disk asynchronously, but the in-memory preferences and the cached fields
        // are already updated, so the next getUser sees the new user.
        editor.apply();
    }

    /**
     * 退出登录，清除用户数据
     */
    public static void logOut(Context context) {
        saveUser(context, null);
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
