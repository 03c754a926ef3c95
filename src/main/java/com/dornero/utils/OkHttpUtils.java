/*
 * Sends a GET request with string parameters through the com.zhy OkHttpUtils builder and passes
 * the outcome to an optional OkHttpUtilsLoadInterface. A failure goes to error and a body goes to
 * success, with the request id passed through either way.
 */
package com.dornero.utils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 对OkHttpUtils做二次封装
 */
public class OkHttpUtils {

    /**
     * 发送get请求
     *
     * @param map 请求参数
     * @param url 请求地址
     * @param okHttpUtilsLoadInterface 请求回调，可为null
     */
    public static void get(Map<String, String> map, String url, final OkHttpUtilsLoadInterface okHttpUtilsLoadInterface) {

        // The request runs asynchronously. The callback methods are called later by the library,
        // not before get returns.
        com.zhy.http.okhttp.OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null listener makes the request fire-and-forget, and both outcomes are
                // ignored.
                if (okHttpUtilsLoadInterface != null)
                    okHttpUtilsLoadInterface.error(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (okHttpUtilsLoadInterface != null)
                    okHttpUtilsLoadInterface.success(response, id);
            }
        });
    }

}
