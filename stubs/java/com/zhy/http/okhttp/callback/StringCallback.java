/* Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the app's calls. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Hears, on the main thread, the body of a request's reply as text, or why it failed.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
