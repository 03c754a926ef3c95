/*
 * Keeps a list of strings in the private "base64" preferences file under the key "LocalHost".
 * saveLocalHost Java-serializes the list, Base64-encodes the bytes and commits the text, and
 * getLocalHost reverses those steps. cleanLocalhost goes through saveLocalHost with null. The file
 * is shared with SpTools.getUser and saveUser, so their keys must not be "LocalHost".
 */
package com.dornero.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 本地地址列表缓存的工具类, 使用SharedPreference
 */

public class LocalHostUtils {

	/**
	 * 从sharepreferrence中获取保存的地址列表
	 * @param context 上下文
	 * @return 地址列表，没有保存时为null
	 */

	public static ArrayList<String> getLocalHost(Context context) {
		SharedPreferences myInfo = context.getSharedPreferences("base64",
				Context.MODE_PRIVATE);
		ArrayList<String> localHost = null;
		
		/**
		 * 首先取出字符串，转换为字节数组，然后使用对象输入流，进行反序列化
		 */
		String productBase64 = myInfo.getString("LocalHost", "utf-8");
		// When the key is absent, the fallback text "utf-8" is what gets decoded here.
		byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		// Decoded payloads of 10 bytes or fewer are treated as nothing stored. A serialized null
		// is its 4-byte stream header plus 1 null marker byte, so what cleanLocalhost writes comes
		// back here as null.
		if (base64.length <= 10) {
			return  null;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream bis;
		try {
			// Reading the stream header can throw StreamCorruptedException, or IOException for
			// bytes that are not a serialization stream.
			bis = new ObjectInputStream(bais);
			try {
				// 最终，反序列化得到地址列表
				localHost = (ArrayList<String>) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null when the data is too short or any deserialization step failed. Otherwise it is
		// whatever object was stored, cast without checking the element type.
		return localHost;

	}

	/**
	 * 将地址列表，序列化为字符串存到shareprefrence中
	 * @param context 上下文
	 * @param localHosts 地址列表
	 */

	public static void saveLocalHost(Context context, ArrayList<String> localHosts) {

		/**
		 * 声明一个字节数组输出流， 然后，对需要序列化的地址列表，建立一个对象输出流
		 * 进行序列化操作，将对象的字节数组写入到数组流中
		 */

		SharedPreferences myInfo = context.getSharedPreferences("base64",
				Context.MODE_PRIVATE);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);

			oos.writeObject(localHosts); // 对地址列表进行序列化操作

			/**
			 * 对应输出的字节数组，利用base64编码，转换为字符串，然后在存入SharedPrefrence中
			 */
			String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));

			// Runs only when serialization succeeded. An IOException skips the write and keeps the
			// previous value.
			SharedPreferences.Editor editor = myInfo.edit();

			editor.putString("LocalHost", oAuth_Base64);

			// commit writes synchronously and blocks the calling thread until the file is saved.
			editor.commit();// 利用SharedPreferences.Editor提交。
		} catch (IOException e) {

		}
		Log.i("ok", "存储成功");
	}
	
	/**
	 * Stores a serialized null, which getLocalHost then reads back as null.
	 */
	public static void cleanLocalhost(Context context) {
		saveLocalHost(context, null);
	}

}
