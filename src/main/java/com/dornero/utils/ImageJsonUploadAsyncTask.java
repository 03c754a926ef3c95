/*
 * AsyncTask that posts a JSON object plus a map of files to a URL through HttpJsonRequest.jsonPost
 * on a background thread. On the UI thread it then calls either httpError or httpSuccess on the
 * listener. Any exception is turned into the "fail" sentinel, so a server reply that is exactly
 * "fail" is also reported as an error.
 */
package com.dornero.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class ImageJsonUploadAsyncTask extends AsyncTask<Integer,Integer,String> {

	public final static double MAX_LEANTH = 400 * 1024;
	private JSONObject params;
	private Map<String, File> files;
	private String url;
	
	//定义回调函数借口的变量
	private HttpRequest.HttpRequestListener listener;

	public ImageJsonUploadAsyncTask(JSONObject params, Map<String, File> files, String url, HttpRequest.HttpRequestListener listener) {
		
		this.params = params;
		this.files = files;
		this.url =url;
		this.listener = listener;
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
		// The Integer arguments are ignored, and all request input comes from the constructor
		// fields.
		String result;
		
		try {
			result=HttpJsonRequest.jsonPost(url,params,files);
			return result; //String类型，表示返回String类型
		} catch (Exception e) {
			e.printStackTrace();
			return "fail";
		}
	}

	
	/**
	 * 此方法接收doinBackground中的返回值
	 */
	@Override
	protected void onPostExecute(String result) {
		// The literal check is the only error signal, and any other string, including null, goes
		// to httpSuccess.
		if ("fail".equals(result)) {
			listener.httpError();
		}else {
			listener.httpSuccess(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {}

}
