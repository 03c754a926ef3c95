/* Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the app's calls. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * A built request, ready to send; its id is handed back to the callback.
 */
public class RequestCall {

    private final Request mRequest;
    private final int mId;

    public RequestCall(Request request, int id) {
        mRequest = request;
        mId = id;
    }

    public Request getRequest() {
        return mRequest;
    }

    public int getId() {
        return mId;
    }

    /** Sends the request; the callback is answered on the main thread. */
    public void execute(StringCallback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
