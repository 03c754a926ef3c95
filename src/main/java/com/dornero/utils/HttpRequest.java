/*
 * Sends a multipart/form-data POST over HttpURLConnection, building the body by hand: text fields
 * first, then each file streamed from disk, then the closing boundary. post is the public entry
 * and names every file part with one field key, while postMultipart also lets a null key fall back
 * to each map key, as HttpJsonRequest uses it. The call blocks until the response is read, so it
 * must run off the main thread. A non-2xx status or any I/O failure surfaces as IOException, and
 * the connection is disconnected in every case.
 */
package com.dornero.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * 带文件的表单提交（multipart/form-data），供发布物品、上传头像等使用
 */
public class HttpRequest {

    /**
     * 上传结果回调
     */
    public interface HttpRequestListener {
        void httpError();

        void httpSuccess(String result);
    }

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * Applied separately to connecting and to each read, in milliseconds (30 s).
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * 以 multipart/form-data 发送 POST 请求
     *
     * @param url     地址
     * @param params  文字参数
     * @param files   要上传的文件
     * @param fileKey 每个文件所用的表单字段名
     * @return 服务器返回的文字
     * @throws IOException 网络错误或服务器返回的状态码不是 2xx
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files,
                              String fileKey) throws IOException {
        return postMultipart(url, params, files, fileKey);
    }

    /**
     * @param fileKey 文件字段名；为 null 时每个文件以它在 files 中的键为字段名
     */
    static String postMultipart(String url, Map<String, String> params, Map<String, File> files,
                                String fileKey) throws IOException {
        // A random UUID without hyphens makes the boundary unlikely to occur inside any field
        // value or file content, which would otherwise end a part early.
        String boundary = "----MojoyBoundary" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                    // Names and values go through getBytes UTF-8 because writeBytes keeps only the
                    // low byte of each char and would garble non-ASCII text; the fixed ASCII
                    // header lines can use writeBytes.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
                            .getBytes("UTF-8"));
                    out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END);
                    out.writeBytes(LINE_END);
                    out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes(LINE_END);
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // With a non-null fileKey every file part gets the same field name, so the
                    // server receives several values under one name.
                    String name = fileKey != null ? fileKey : entry.getKey();
                    // The type is guessed from the file extension, falling back to
                    // application/octet-stream when unknown.
                    String contentType = URLConnection.guessContentTypeFromName(file.getName());
                    out.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                    out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                            + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
                    out.writeBytes("Content-Type: "
                            + (contentType != null ? contentType : "application/octet-stream") + LINE_END);
                    out.writeBytes(LINE_END);
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    out.writeBytes(LINE_END);
                }
            }
            // The final boundary gets a trailing double hyphen to end the body, and closing the
            // stream before getResponseCode finishes sending the request.
            out.writeBytes(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // An error status throws before the body is read, so the caller sees only the code and
            // URL in the message.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
                return result.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
