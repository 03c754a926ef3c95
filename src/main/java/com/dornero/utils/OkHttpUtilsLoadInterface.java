/*
 * The callback pair OkHttpUtils.get invokes: error on failure, success with the response body
 * text.
 */
package com.dornero.utils;

import okhttp3.Call;

/**
 * 对于请求的回调事件
 */

public interface OkHttpUtilsLoadInterface {

    void error(Call call, Exception e, int id);
    void success(String response, int id);
}
