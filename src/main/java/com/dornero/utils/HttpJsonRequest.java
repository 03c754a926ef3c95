package com.dornero.utils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 以 JSON 对象给出参数的表单提交（供 ImageJsonUploadAsyncTask 使用）
 */
public class HttpJsonRequest {

    /**
     * 以 multipart/form-data 发送 POST 请求：JSON 的每个字段作为一个表单字段，
     * 每个文件以它在 files 中的键为字段名
     *
     * @return 服务器返回的文字
     */
    public static String jsonPost(String url, JSONObject params, Map<String, File> files) throws Exception {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, params.get(key).toString());
            }
        }
        return HttpRequest.postMultipart(url, fields, files, null);
    }
}
