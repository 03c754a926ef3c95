/*
 * Stores a UserBeen2 under a caller-chosen key in the "base64" preferences file. It serializes the
 * object with Java serialization, Base64-encodes it and reads it back by reversing those steps.
 * Booleans go to a separate "mojie" file.
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.dornero.beans.UserBeen2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpTools
{

    /**
     * 取出对象
     *
     * @param context 上下文
     * @param key 存储的键
     * @return 保存的对象，没有时为null
     */
    public static UserBeen2 getUser(Context context, String key)
    {
        // This is the same file LocalHostUtils uses, so the key "LocalHost" would collide with its
        // list.
        SharedPreferences myInfo = context.getSharedPreferences("base64",
                Context.MODE_PRIVATE);
        UserBeen2 t = null;

        /**
         * 首先取出字符串，转换为字节数组，然后使用对象输入流，进行反序列化
         */
        String productBase64 = myInfo.getString(key, "utf-8");
        // A missing key falls back to the text "utf-8" before decoding.
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        // Ten bytes or fewer count as nothing stored. A saved null, which is 4 header bytes plus 1
        // marker, comes back as null.
        if (base64.length <= 10)
        {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis;
        try
        {
            // A non-serialization payload fails here with StreamCorruptedException or IOException,
            // and the method returns null.
            bis = new ObjectInputStream(bais);
            try
            {
                // 最终，反序列化得到用户对象
                t = (UserBeen2) bis.readObject();
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Null when nothing usable is stored or deserialization failed. A stored object of another
        // class fails the cast with ClassCastException, which is not caught.
        return t;
    }

    /**
     * 存入对象
     *
     * @param context 上下文
     * @param key 存储的键
     * @param t 要保存的对象
     */
    public static void saveUser(Context context, String key, UserBeen2 t)
    {

        /**
         * 声明一个字节数组输出流， 然后，对需要序列化的对象，建立一个对象输出流
         * 进行序列化操作，将对象的字节数组写入到数组流中
         */

        SharedPreferences myInfo = context.getSharedPreferences("base64",
                Context.MODE_PRIVATE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream oos;
        try
        {
            // UserBeen2 must be Serializable, or writeObject throws an IOException and nothing is
            // stored.
            oos = new ObjectOutputStream(baos);

            oos.writeObject(t); // 对用户对象进行序列化操作

            /**
             * 对应输出的字节数组，利用base64编码，转换为字符串，然后在存入SharedPrefrence中
             */
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));

            SharedPreferences.Editor editor = myInfo.edit();

            // Replaces any earlier value under the same key.
            editor.putString(key, oAuth_Base64);

            editor.commit();// 利用SharedPreferences.Editor提交。
        } catch (IOException e)
        {

        }
        Log.i("ok", "存储成功");
    }

    /**
     * 存入布尔类型值
     *
     * @param context 上下文
     * @param key 存储的键
     * @param values 要保存的值
     */
    public static void putBoolen(Context context, String key, boolean values)
    {
        // Booleans live in "mojie", apart from the serialized objects in "base64".
        SharedPreferences sp = context.getSharedPreferences("mojie", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, values).commit();
    }

    /**
     * 取出布尔值
     *
     * @param context 上下文
     * @param key 存储的键
     * @return 保存的值，默认false
     */
    public static Boolean getBoolean(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences("mojie", Context.MODE_PRIVATE);
        // A key that was never written reads as false.
        return sp.getBoolean(key, false);
    }

}
