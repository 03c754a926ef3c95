package com.dornero.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.dornero.activity.FirstRegisterActivity;
import com.dornero.beans.UserBean;
import com.dornero.views.MsgDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the logged-in user in the private "base64" preferences file under the key "user", as a
 * Java-serialized object encoded to Base64 text.
 */
public class UserTools {

    private static MsgDialog dialog;

    public static boolean isLogin(Context context) {
        return isLogin(context, false);
    }
    /**
     * 判断用户是否已经登录了
     *
     * @param context 上下文
     * @param toLogin 未登录时是否弹窗提示去登录
     * @return 是否已登录
     */
    public static boolean isLogin(final Context context, boolean toLogin) {


        boolean loggedIn = true;
        //如果没有登录
        if (getUser(context) == null || TextUtils.isEmpty(getUser(context).getAcc_token())) {
            if(toLogin){
                // The dialog is kept in a static field so its click listener can dismiss it. Each
                // call that shows a prompt replaces the earlier reference.
                dialog = new MsgDialog(context, "您尚未登录，请先登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FirstRegisterActivity.class);
                        context.startActivity(intent);
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                dialog.show();
            }

            loggedIn = false;
        }
        return loggedIn;
    }

    /**
     * 获取User信息
     *
     * @param context 上下文
     * @return 保存的用户，没有时为null
     */
    public static UserBean.User getUser(Context context) {
        SharedPreferences myInfo = context.getSharedPreferences("base64",
                Context.MODE_PRIVATE);
        UserBean.User user = null;
        String productBase64 = myInfo.getString("user", "utf-8");
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        // Logging out stores a serialized null, which is only 5 bytes: a 4-byte stream header plus
        // a 1-byte null marker. Any decoded value of 10 bytes or fewer is therefore treated as no
        // user, without deserializing it.
        if (base64.length <= 10) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                // A read or class-lookup failure is only printed, and the method returns null.
                user = (UserBean.User) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * 保存用户信息
     *
     * @param context 上下文
     * @param user 要保存的用户
     */
    public static void saveUser(Context context, UserBean.User user) {


        SharedPreferences myInfo = context.getSharedPreferences("base64",
                Context.MODE_PRIVATE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);

            // A null user is serialized as a null reference, and getUser reads it back as "no
            // user". logOut relies on this.
            oos.writeObject(user); // 对用户对象进行序列化操作

            /**
             * 对应输出的字节数组，利用base64编码，转换为字符串，然后在存入SharedPrefrence中
             */
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));

            SharedPreferences.Editor editor = myInfo.edit();

            editor.putString("user", oAuth_Base64);

            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a following getUser sees the new value.
            editor.apply();
        } catch (IOException e) {

        }
        // This line logs whether or not serialization threw.
        Log.i("ok", "存储成功");
    }

    /**
     * 退出登录，清除用户数据
     *
     * @param context 上下文
     */
    public static void logOut(Context context) {
        saveUser(context, null);

    }
}
