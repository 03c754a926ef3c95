/*
 * Sends GET and POST requests for older screens through one shared Volley queue tied to the
 * current application instance and turns each text response into either a Gson-parsed object or
 * the raw string. get and post wrap the caller's HTTPListener in ParsedListener and
 * ParsedErrorListener, so the request code comes back with every result. getNoJson reports to a
 * NoJsonHttpListener instead. All requests go through TextRequest, which decodes the body with the
 * declared charset or UTF-8, and the image loader shares the same queue.
 */
package com.dornero.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dornero.MojoyApp;
import com.dornero.listenter.NoJsonHttpListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版页面的网络请求：通过 Volley 发送 GET / POST，用 Gson 把返回的 JSON 解析成指定的类
 */
public class VolleyTool {

    /**
     * 请求回调
     */
    public interface HTTPListener {
        /**
         * @param response    解析后的对象；请求时未指定类时为返回的原始字符串
         * @param requestCode 请求时传入的请求码
         */
        <T> void onResponse(T response, int requestCode);

        void onErrorResponse(VolleyError error, int requestCode);
    }

    /**
     * requestQueue, queueContext and imageLoader are changed only inside the synchronized getters
     * and are reset together when the application instance changes.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;
    private static ImageLoader imageLoader;
    private static final Gson GSON = new Gson();

    private static Context getContext() {
        return MojoyApp.getInstance();
    }

    /**
     * 共用的请求队列；应用实例换了（如测试中每次新建应用）时重新建立
     */
    private static synchronized RequestQueue getRequestQueue() {
        Context context = getContext();
        // Compares by identity: a different application object means the old queue belongs to a
        // context that is no longer current.
        if (requestQueue == null || queueContext != context) {
            if (requestQueue != null) {
                // Stopping the old queue ends its dispatcher threads before the replacement is
                // created.
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(context);
            queueContext = context;
            // The loader holds the old queue, so it is dropped here and rebuilt on the next
            // getImageLoader call.
            imageLoader = null;
        }
        return requestQueue;
    }

    /**
     * @return 共用请求队列的图片加载器（带内存缓存）
     */
    public static synchronized ImageLoader getImageLoader() {
        RequestQueue queue = getRequestQueue();
        if (imageLoader == null) {
            // The cache limit is one eighth of the maximum heap in bytes; for example, a 256 MB
            // heap gives a 32 MB limit.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
                    (int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each entry is sized in bytes to match the byte-based limit; for example, a
                    // 100x100 ARGB_8888 bitmap has 400 bytes per row and counts as 40000.
                    return value.getRowBytes() * value.getHeight();
                }
            };
            imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    /**
     * 发送 GET 请求，参数拼接在地址后
     *
     * @param url         地址
     * @param params      参数，可为 null
     * @param listener    回调
     * @param requestCode 原样回传给回调的请求码
     * @param clazz       返回 JSON 要解析成的类；为 null 时回调收到原始字符串
     */
    public static void get(String url, Map<String, String> params, HTTPListener listener,
                           int requestCode, Class<?> clazz) {
        // A GET has no body, so the params are encoded into the address and the request gets null
        // params.
        getRequestQueue().add(new TextRequest(Request.Method.GET, buildGetUrl(url, params), null,
                new ParsedListener(listener, requestCode, clazz), new ParsedErrorListener(listener, requestCode)));
    }

    /**
     * 发送 POST 请求，参数以表单提交
     *
     * @param url         地址
     * @param params      表单参数，可为 null
     * @param listener    回调
     * @param requestCode 原样回传给回调的请求码
     * @param clazz       返回 JSON 要解析成的类；为 null 时回调收到原始字符串
     */
    public static void post(String url, Map<String, String> params, HTTPListener listener,
                            int requestCode, Class<?> clazz) {
        // The params map goes to TextRequest.getParams, which Volley form-encodes into the request
        // body.
        getRequestQueue().add(new TextRequest(Request.Method.POST, url, params,
                new ParsedListener(listener, requestCode, clazz), new ParsedErrorListener(listener, requestCode)));
    }

    /**
     * 发送 GET 请求，回调收到返回的原始字符串
     */
    public static void getNoJson(String url, Map<String, String> params, final NoJsonHttpListener listener) {
        // Skips ParsedListener: the response string goes to success unparsed, and no request code
        // is involved.
        getRequestQueue().add(new TextRequest(Request.Method.GET, buildGetUrl(url, params), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.success(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener receives the text that VolleyErrorHelper builds from the
                        // error and the application context.
                        listener.error(VolleyErrorHelper.getMessage(error, getContext()));
                    }
                }));
    }

    private static String buildGetUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Uses '&' when the URL already has a query; for example, "a?x=1" with {y: 2} gives
        // "a?x=1&y=2". Otherwise the query starts with '?'.
        builder.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * Percent-encodes with UTF-8, so a space becomes '+'. A null key or value becomes empty; for
     * example, {q: null} gives "q=".
     */
    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 is unsupported, which every Java platform is required to
            // support; in that case the text would go out unencoded.
            return text;
        }
    }

    /**
     * 把返回的文字交给 HTTPListener：指定了类时先用 Gson 解析
     */
    private static class ParsedListener implements Response.Listener<String> {
        private final HTTPListener listener;
        private final int requestCode;
        private final Class<?> clazz;

        ParsedListener(HTTPListener listener, int requestCode, Class<?> clazz) {
            this.listener = listener;
            this.requestCode = requestCode;
            this.clazz = clazz;
        }

        @Override
        public void onResponse(String response) {
            // When no class is given, the listener's generic T receives the String itself.
            if (clazz == null) {
                listener.onResponse(response, requestCode);
                return;
            }
            Object parsed;
            try {
                // A body that is not valid JSON for clazz is reported through onErrorResponse as a
                // ParseError with the same request code, not through onResponse.
                parsed = GSON.fromJson(response, clazz);
            } catch (JsonParseException e) {
                listener.onErrorResponse(new ParseError(e), requestCode);
                return;
            }
            listener.onResponse(parsed, requestCode);
        }
    }

    private static class ParsedErrorListener implements Response.ErrorListener {
        private final HTTPListener listener;
        private final int requestCode;

        ParsedErrorListener(HTTPListener listener, int requestCode) {
            this.listener = listener;
            this.requestCode = requestCode;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onErrorResponse(error, requestCode);
        }
    }

    /**
     * 返回文字的请求；响应头没有声明编码时按 UTF-8 解码
     */
    private static class TextRequest extends Request<String> {
        private final Map<String, String> params;
        private final Response.Listener<String> listener;

        TextRequest(int method, String url, Map<String, String> params,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Returns the caller's own map when it is null or holds no null values; a copy is made
            // only when it does hold nulls.
            if (params == null || !params.containsValue(null)) {
                return params;
            }
            // a value left null is sent empty, as in a GET address (Volley can't encode null)
            Map<String, String> form = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return form;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String text;
            try {
                // parseCharset takes the charset parameter of the Content-Type header and falls
                // back to UTF-8 when none is declared.
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // An unknown declared charset fails the request with a ParseError, which reaches
                // the error listener.
                return Response.error(new ParseError(e));
            }
            // parseCacheHeaders builds a cache entry from the response headers, so Volley can
            // cache the text by its usual rules.
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            // Volley calls this on the main thread with the decoded text, after
            // parseNetworkResponse has run on a worker thread.
            listener.onResponse(response);
        }
    }
}
