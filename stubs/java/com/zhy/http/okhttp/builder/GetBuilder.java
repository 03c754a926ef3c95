/* Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the app's calls. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: its url and its query parameters.
 */
public class GetBuilder {

    private String mUrl;
    private Map<String, String> mParams;

    public GetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    /** Query parameters, added to the url. */
    public GetBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder url = HttpUrl.parse(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(url.build()).get().build(), 0);
    }
}
