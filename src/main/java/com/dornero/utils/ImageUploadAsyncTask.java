/*
 * AsyncTask that sends string parameters and files to a URL through HttpRequest.post, passing
 * fileKey along, on a background thread. The listener then gets httpError or httpSuccess on the UI
 * thread. Only IOException is caught and mapped to the "fail" sentinel, so other exceptions are
 * not converted here.
 */
package com.dornero.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageUploadAsyncTask extends AsyncTask<Integer,Integer,String> {

	public final static double MAX_LEANTH = 400 * 1024;
	private HashMap<String, String> params;
	private Map<String, File> files;
	private String url;
	private String fileKey;
	//定义回调函数借口的变量
	private HttpRequest.HttpRequestListener listener;

	public ImageUploadAsyncTask(HashMap<String, String> params, Map<String, File> files,String fileKey, String url, HttpRequest.HttpRequestListener listener) {
		
		this.params = params;
		this.files = files;
		this.url =url;
		this.listener = listener;
		// Field order does not matter here, since all fields are read only after execute().
		this.fileKey = fileKey;
	}
	@Override
	protected void onPreExecute() {
	}

	/**
	 * 重写doInBackgound方法
	 * 传入是Interger类型的，指定n，Integer是String类型，指定的是返回值的类型
	 * 上面的指定的Interger和这里的都是相对的，相等的
	 */
	@Override
	protected String doInBackground(Integer... param) {
		String result;
		try {
			result=HttpRequest.post(url, params, files,fileKey);
			return result; //String类型，表示返回String类型
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
			return "fail";
		}
	}

	
	/**
	 * 此方法接收doinBackground中的返回值
	 */
	@Override
	protected void onPostExecute(String result) {
		// A response body equal to "fail" cannot be told apart from a caught IOException, and both
		// go to httpError.
		if ("fail".equals(result)) {
			listener.httpError();
		}else {
			listener.httpSuccess(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {}

}
