/* Stand-in for the app's back end (the REST service behind retrofit/Api.java and the older screens' Volley URLs),
   which can't be had here: a small in-memory HTTP service on 127.0.0.1 that answers the /api/ paths the app calls,
   whatever host the request names. The app reaches it through the JVM's proxy settings (http.proxyHost /
   http.proxyPort, honoured by OkHttp and HttpURLConnection), not through a change of its URLs. Its https:// URLs
   (www.rental.example, borrow-service.example, www.lending.example) come through https.proxyPort as CONNECT
   tunnels, which it answers itself with TLS under a self-signed certificate for those names (stand-in.p12), made
   the JVM's trust store while it runs (see HTTPS below); no request leaves the machine. It sends no SMS:
   the codes it issues are printed to the console and readable with lastSmsCode(). No payment is made either:
   markApplyPaid() stands for Alipay's notice that an order was paid.

   Seed users (seed.json beside BackendStore; the service keeps MD5(MD5(password)), as the app sends it):
     id 1  13800000001 / 123456  小魔        owner of wares 1001, 1002, 1006, 1010; student-verified
     id 2  13800000002 / 123456  阿借        owner of 1004, 1007, 1008 (and 1013, deleted); has a default address and cash cards;
                                       bound to the WeChat id oWx0002ajie
     id 3  13800000003 / 888888  魔借数码店  merchant (1003, 1005, 1009, 1014; merchant wares 1011, 1012); Zhima-verified
   All wares and want-to-borrow posts lie near 30.2850, 120.0750. Pictures are paths like /pic/ware_1001_1.png,
   which the app puts after a host of its own; any path ending in .png/.jpg/.jpeg/.gif/.webp answers a blank PNG.
   Eleven wares are on show (two pages of the hot list). Banner links (index/header slides, category banners) are
   app links mojoy://{"type":1,"id":1001} (BannerUrlKit: 1 ware, 2 user, 3 scene with title and pic) or web pages.

   Answers: {"code":0,"message":...,"data":...} on success; a negative code and a message on failure (-100: not
   logged in, -106: no such ware; a deleted ware answers marked deleted). access / 3rd/wx_valid answer code 1 for
   "registered / not yet bound"; the student verification answers a positive code when refused, as its screen reads
   -1 as a network failure. */
package com.dornero.backend;

import com.dornero.backend.BackendStore.Address;
import com.dornero.backend.BackendStore.Apply;
import com.dornero.backend.BackendStore.Borrow;
import com.dornero.backend.BackendStore.Category;
import com.dornero.backend.BackendStore.Comment;
import com.dornero.backend.BackendStore.Coupon;
import com.dornero.backend.BackendStore.School;
import com.dornero.backend.BackendStore.Slide;
import com.dornero.backend.BackendStore.SubCategory;
import com.dornero.backend.BackendStore.Tag;
import com.dornero.backend.BackendStore.User;
import com.dornero.backend.BackendStore.Ware;
import com.dornero.backend.BackendStore.WareMessage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {

    private static final String[] PROXY_PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGP4jwMwDC0JALoev0Ewkwr8AAAAAElFTkSuQmCC");
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(png|jpe?g|gif|webp|bmp)$");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendStore store = new BackendStore();
    private final Map<String, String> savedProperties = new HashMap<>();
    /** the tunnel end for the app's https calls (see HTTPS below), the key store it serves and start() trusts, and
     *  the JVM's TLS defaults from before start() */
    private ServerSocket tunnels;
    private File keyStore;
    private SSLContext savedDefault;
    private SSLSocketFactory savedFactory;
    private final Random random = new Random();
    private String lastCaptcha;
    /** path below /api/ -> the request line of the last call to it, as the app sent it */
    private final Map<String, String> requestLines = new HashMap<>();
    /** user id + ":" + school id -> captcha asked of that user for that school */
    private final Map<String, String> captchas = new HashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "application/json; charset=utf-8",
                            GSON.toJson(fail(-500, "服务器内部错误：" + e)).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /**
     * Starts the service on 127.0.0.1 at a free port with the seed data, and points the JVM's HTTP (and HTTPS)
     * proxy at it, so that every request of the app, whatever host it names, comes here.
     */
    public static BackendServer start() {
        BackendServer server;
        try {
            server = new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("the back-end stand-in could not start", e);
        }
        server.http.start();
        for (String key : PROXY_PROPERTIES) {
            server.savedProperties.put(key, System.getProperty(key));
        }
        try {
            server.startTunnels();
            server.trust();
        } catch (IOException | GeneralSecurityException e) {
            server.http.stop(0);
            throw new IllegalStateException("the back-end stand-in could not start its https end", e);
        }
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnels.getLocalPort()));
        // no host may bypass the proxy (the default exempts only localhost / 127.*, which the app never names)
        System.clearProperty("http.nonProxyHosts");
        return server;
    }

    /** Stops the service and gives the proxy and trust properties back their values from before start(). */
    public void stop() {
        http.stop(0);
        closeQuietly(tunnels);
        executor.shutdownNow();
        keyStore.delete();
        SSLContext.setDefault(savedDefault);
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        for (String key : PROXY_PROPERTIES) {
            String value = savedProperties.get(key);
            if (value == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, value);
            }
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code issued for mobile (by sms_get or access), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The version that version/getLatestVersion offers from now on (the seed offers "1.0.0"). */
    public void setLatestVersion(String version) {
        synchronized (store) {
            store.version.version = version;
            store.version.download = "http://downloads.example/mojie/mojie-" + version + ".apk";
        }
    }

    /** Stands for Alipay's notice that the borrower paid application applyId: "agreed" (1) becomes "paid" (3). */
    public void markApplyPaid(String applyId) {
        synchronized (store) {
            Apply a = store.applies.get(Long.parseLong(applyId));
            if (a == null || a.stage != 0 || a.status != 1) {
                throw new IllegalStateException("application " + applyId + " is not waiting for payment");
            }
            a.status = 3;
            a.updated = BackendStore.now();
        }
    }

    /** The request line of the last call to path (below /api/), or null: through the http proxy its URI is
     *  absolute ("GET http://host/api/...?..."); through an https tunnel it is only the path and query. */
    public String lastRequestLine(String path) {
        synchronized (store) {
            return requestLines.get(path);
        }
    }

    /** The text of the last student-verification captcha picture handed out (stu/captcha), or null. */
    public String lastCaptcha() {
        synchronized (store) {
            return lastCaptcha;
        }
    }

    // ---- HTTPS ----
    //
    // An https:// URL comes through the https proxy as "CONNECT host:443" and then TLS inside that tunnel. The
    // tunnel end below (its own port, which start() names as https.proxyPort) answers the CONNECT, takes the TLS
    // with the certificate of stand-in.p12 (beside this class: self-signed, for exactly the https host names of
    // the app's code), and passes the plain HTTP inside on to the service's port; no tunnel leads anywhere else.
    // start() makes it the JVM's trust store. The key store was made once with
    //   keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 36500
    //     -dname "CN=back-end stand-in (tests only)"
    //     -ext "SAN=DNS:www.rental.example,DNS:borrow-service.example,DNS:www.lending.example"
    //     -keystore stand-in.p12 -storetype PKCS12 -storepass stand-in -keypass stand-in

    private static final String KEY_STORE_PASSWORD = "stand-in";

    /** Copies the key store out of the class path to a file (the trust store must be one) and opens the tunnel end. */
    private void startTunnels() throws IOException, GeneralSecurityException {
        keyStore = File.createTempFile("stand-in", ".p12");
        keyStore.deleteOnExit();
        try (InputStream in = BackendServer.class.getResourceAsStream("stand-in.p12")) {
            Files.copy(in, keyStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tunnels = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!tunnels.isClosed()) {
                    try {
                        final Socket client = tunnels.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                tunnel(client, tls);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    /**
     * Makes the stand-in's certificate the one the JVM trusts, through the trust store setting, which OkHttp reads
     * whenever a client is built. The JVM's default SSLContext (HttpsURLConnection's, so Volley's) keeps the trust
     * it had when first used, so it is made again from the setting (stop() gives the old one back).
     */
    private void trust() throws GeneralSecurityException {
        savedDefault = SSLContext.getDefault();
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** One tunnel: answers the CONNECT, takes the TLS and passes the requests in it to the service and back. */
    private void tunnel(Socket client, SSLContext tls) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("the client went away");
                }
                head.write(b);
            }
            String[] request = head.toString("ISO-8859-1").split(" ");
            if (!request[0].equals("CONNECT")) {
                throw new IOException("not a CONNECT: " + request[0]);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            client.getOutputStream().flush();
            String host = request[1].substring(0, request[1].lastIndexOf(':'));
            final SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, 443, true);
            secure.setUseClientMode(false);
            final Socket service = new Socket(InetAddress.getByName("127.0.0.1"), getPort());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(service, secure);
                }
            });
            pipe(secure, service);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /** Passes what comes from one socket on to the other; when either side ends, closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side went away (or failed the handshake)
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already gone
        }
    }

    // ---- HTTP ----

    /** A request: its path below /api/ and its parameters from the query, a form or a multipart body. */
    private static final class Req {
        String path;
        boolean business;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<String[]> files = new ArrayList<>();   // {file name, upload path}

        String s(String key) {
            String v = params.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String key) {
            try {
                return Long.parseLong(s(key));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        // through a proxy the request line carries an absolute URI: only its path counts
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (IMAGE.matcher(path).matches()) {
            byte[] uploaded;
            synchronized (store) {
                uploaded = store.uploads.get(path);
            }
            send(exchange, 200, "image/png", uploaded != null ? uploaded : BLANK_PNG);
            return;
        }
        if (path.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", "PK-stand-in".getBytes("UTF-8"));
            return;
        }
        int api = path.indexOf("/api/");
        if (api < 0) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such page: " + path).getBytes("UTF-8"));
            return;
        }
        Req r = new Req();
        r.path = path.substring(api + 5);
        while (r.path.endsWith("/")) {
            r.path = r.path.substring(0, r.path.length() - 1);
        }
        if (r.path.startsWith("business/")) {
            r.business = true;
            r.path = r.path.substring("business/".length());
        }
        parseForm(uri.getRawQuery(), r.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseForm(new String(body, "UTF-8"), r.params);
        }
        if (r.path.equals("verify/getZhiMaUrl")) {
            String html;
            synchronized (store) {
                html = zhima(r);
            }
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
            return;
        }
        JsonObject answer;
        synchronized (store) {
            requestLines.put(r.path, exchange.getRequestMethod() + " " + uri);
            answer = route(r);
        }
        if (answer == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    GSON.toJson(fail(-404, "没有这个接口：" + r.path)).getBytes("UTF-8"));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** key=value pairs; a key given more than once keeps all values, joined by commas (as tagIds[] is). */
    private static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            put(params, key, value);
        }
    }

    private static void put(Map<String, String> params, String key, String value) {
        String old = params.get(key);
        params.put(key, old == null || old.isEmpty() ? value : old + "," + value);
    }

    private void parseMultipart(byte[] body, String contentType, Req r) throws UnsupportedEncodingException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes("UTF-8");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, "UTF-8");
                byte[] content = new byte[Math.max(end - (headerEnd + 4), 0)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                part(headers, content, r);
            }
            pos = next;
        }
    }

    private void part(String headers, byte[] content, Req r) throws UnsupportedEncodingException {
        Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
        Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
        if (!name.find()) {
            return;
        }
        if (file.find()) {
            String fileName = file.group(1);
            String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
            if (!IMAGE.matcher(ext).matches()) {
                ext = ".png";
            }
            synchronized (store) {
                String path = "/upload/" + store.newId() + ext.toLowerCase(Locale.ROOT);
                store.uploads.put(path, content);
                r.files.add(new String[]{fileName, path});
            }
            return;
        }
        String value = new String(content, "UTF-8");
        // Retrofit's Gson converter writes a String @Part as a JSON string ("value", quotes included)
        if (headers.toLowerCase(Locale.ROOT).contains("json") && value.startsWith("\"")) {
            try {
                value = new JsonParser().parse(value).getAsString();
            } catch (RuntimeException e) {
                // keep it as sent
            }
        }
        put(r.params, name.group(1), value);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- answers ----

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(String message) {
        return ok(message, null);
    }

    /** A page of a list, as the request's page (from 0) and size (10) ask. */
    private static JsonObject okPage(List<JsonObject> items, Req r) {
        return ok("成功", BackendStore.page(items, r.i("page", 0), r.i("size", 10)));
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject notLoggedIn() {
        return fail(-100, "请先登录");
    }

    private static JsonArray idList(long id) {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(String.valueOf(id)));
        return array;
    }

    private User me(Req r) {
        return store.userByToken(r.s("acc_token"));
    }

    private JsonObject route(Req r) {
        switch (r.path) {
            // sign-up, login and the account
            case "access": return access(r);
            case "sms_get": return smsGet(r);
            case "sms_verify": return smsVerify(r);
            case "reg": return register(r);
            case "login": return login(r);
            case "forget_password": return forgetPassword(r);
            case "3rd/wx_valid": return wxValid(r);
            case "3rd/wx_login": return wxLogin(r);
            case "3rd/bind": return thirdBind(r);
            case "3rd/wx_bind": return wxBind(r);
            case "uc/info": return userInfo(r);
            case "uc/home": return userHome(r);
            case "uc/update": return updateUser(r);
            case "uc/update_mobile": return updateMobile(r);
            case "uc/update_passwd": return updatePassword(r);
            case "uc/invite": return invite(r);
            case "uc/platMessage": return platMessage();
            case "uc/coupon": return coupons(r);
            case "uc/borrow_info": return applyList(r, -1, r.s("borrow"));
            case "account": return account(r);
            case "account/withdraw": return withdraw(r);
            // home, categories, tags, search
            case "index/header": return indexHeader();
            case "tag/list": return ok("成功", tagList());
            case "classification/get/all": return allClassifications();
            case "version/getLatestVersion": return latestVersion();
            case "search": return searchWares(r, keywordFilter(r.s("kw")), r.i("type", 0));
            case "search/ware_hot": return searchWares(r, null, 2);
            case "search/find_nearby": return searchWares(r, null, 4);
            case "search/find_classification": return findClassification(r);
            case "search/find_hot_scene": return searchWares(r, sceneFilter(r.i("id", -1)), 2);
            case "search/find_ware": return searchWares(r, tagFilter(r.i("tagId", 0)), 5);
            case "search/find_borrow": return findBorrow(r);
            case "search/find_username": return findUsername(r);
            // wares, favourites and product messages
            case "ware/post": return postWare(r);
            case "ware/update": return updateWare(r);
            case "ware/delete": return deleteWare(r);
            case "ware/publish_list": return userWares(r, 1);
            case "ware/draft_list": return userWares(r, 0);
            case "favor/do": return favor(r, true);
            case "favor/undo": return favor(r, false);
            case "favor/list": return favorList(r);
            case "ware_comment/add": return addWareMessage(r);
            case "ware_comment/list": return wareMessages(r);
            case "ware_comment/list_by_user": return wareMessagesOfUser(r);
            case "ware_comment/delete": return deleteWareMessage(r);
            // want-to-borrow posts
            case "borrow/post": return postBorrow(r, null);
            case "borrow/update": return postBorrow(r, store.borrows.get(r.l("id")));
            case "borrow/delete": return deleteBorrow(r);
            case "borrow/publish_list": return userBorrows(r, 1);
            case "borrow/draft_list": return userBorrows(r, 0);
            case "borrow/give": return giveWare(r);
            case "borrow/wares": return r.has("wareId") ? giveWare(r) : offeredWares(r);
            // applications
            case "apply/produce": return produceApply(r);
            case "apply": return applyList(r, 0, r.s("borrow"));
            case "apply/borrow": return applyList(r, 1, r.s("borrow"));
            case "apply/claim": return applyList(r, 2, r.s("borrow"));
            case "apply/comment": return applyList(r, 3, r.s("borrow"));
            case "apply/do": return applyDo(r);
            case "apply/again": return applyAgain(r);
            case "apply/delete": return deleteApply(r);
            // appraisals
            case "comment/add": return addComment(r);
            case "comment/append": return appendComment(r);
            case "comment/delete": return deleteComment(r);
            case "comment/list": return commentList(r);
            // addresses, reports, verification, payment
            case "address/add": return saveAddress(r, null);
            case "address/update": return saveAddress(r, store.addresses.get(r.l("id")));
            case "address/get": return addressList(r);
            case "address/delete": return deleteAddress(r);
            case "address/set_default": return setDefaultAddress(r);
            case "report/add": return report(r);
            case "university/list": return universities(r);
            case "stu/captcha": return captcha(r);
            case "stu/verify": return studentVerify(r);
            case "pay/ali_sign_pay_request": return signPay(r, false);
            case "pay/ali_sign_claim_request": return signPay(r, true);
            default:
                break;
        }
        Matcher m = Pattern.compile("(ware|ware/post|borrow/post)/(\\d+)").matcher(r.path);
        if (m.matches()) {
            long id = Long.parseLong(m.group(2));
            if (m.group(1).equals("ware")) {
                return wareInfo(r, id);
            }
            return m.group(1).equals("ware/post") ? publishWareDraft(r, id) : publishBorrowDraft(r, id);
        }
        return null;
    }

    // ---- sign-up, login and the account ----

    private String issueSmsCode(String mobile) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        store.smsCodes.put(mobile, code);
        System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Whether verifyToken (from sms_verify, or the SMS code itself as the older screens send) holds for mobile. */
    private boolean verified(String mobile, String verifyToken) {
        if (verifyToken.isEmpty()) {
            return false;
        }
        return mobile.equals(store.verifyTokens.get(verifyToken)) || verifyToken.equals(store.smsCodes.get(mobile));
    }

    private void consumeVerification(String mobile, String verifyToken) {
        store.verifyTokens.remove(verifyToken);
        store.smsCodes.remove(mobile);
    }

    /** The first step of the login screen: 1 for a registered mobile (ask the password), else 0 and a code. */
    private JsonObject access(Req r) {
        String mobile = r.s("mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(-1, "请输入正确的手机号");
        }
        if (store.userByMobile(mobile) != null) {
            return fail(1, "该手机号已注册，请输入密码");
        }
        issueSmsCode(mobile);
        return ok("验证码已发送");
    }

    /** type 0: sign-up or a new mobile (must be free), 1: password reset (must be registered), 2: WeChat. */
    private JsonObject smsGet(Req r) {
        String mobile = r.s("mobile");
        String type = r.s("type");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(-1, "请输入正确的手机号");
        }
        boolean registered = store.userByMobile(mobile) != null;
        if ("1".equals(type) && !registered) {
            return fail(-1, "该手机号未注册");
        }
        if ("0".equals(type) && registered) {
            return fail(-1, "该手机号已注册");
        }
        issueSmsCode(mobile);
        return ok("验证码已发送");
    }

    private JsonObject smsVerify(Req r) {
        String mobile = r.s("mobile");
        String code = r.s("code");
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            return fail(-1, "验证码错误");
        }
        String token = "vt" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        store.verifyTokens.put(token, mobile);
        return ok("验证成功", new JsonPrimitive(token));
    }

    private String avatarOf(Req r) {
        return r.files.isEmpty() ? null : r.files.get(0)[1];
    }

    private JsonObject register(Req r) {
        String mobile = r.s("mobile");
        String verifyToken = r.s("verifyToken");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(-1, "请输入正确的手机号");
        }
        if (store.userByMobile(mobile) != null) {
            return fail(-1, "该手机号已注册");
        }
        if (!verified(mobile, verifyToken)) {
            return fail(-1, "验证码错误或已失效");
        }
        if (r.s("password").isEmpty()) {
            return fail(-1, "请输入密码");
        }
        if (r.s("nickname").isEmpty()) {
            return fail(-1, "请输入昵称");
        }
        consumeVerification(mobile, verifyToken);
        User u = new User();
        u.id = store.newId();
        u.mobile = mobile;
        u.password = r.s("password");
        u.nickname = r.s("nickname");
        u.gender = r.i("gender", 1);
        u.avatar = avatarOf(r);
        u.invite = "MJ" + u.id;
        u.created = BackendStore.now();
        u.schoolName = "";
        u.signature = "";   // the profile screen hands the signature on to be edited: a string, empty at first
        store.users.put(u.id, u);
        Coupon welcome = new Coupon();
        welcome.id = store.newId();
        welcome.userId = u.id;
        welcome.amount = 200;
        welcome.limitAmount = "0";
        welcome.end = "2030-12-31";
        welcome.remark = "新用户押金券";
        store.coupons.put(welcome.id, welcome);
        return ok("注册成功", store.userJson(u, store.issueToken(u)));
    }

    private JsonObject login(Req r) {
        User u = store.userByMobile(r.s("mobile"));
        if (u == null) {
            return fail(-1, "该手机号未注册");
        }
        if (!r.s("password").equals(u.password)) {
            return fail(-1, "密码错误");
        }
        return ok("登录成功", store.userJson(u, store.issueToken(u)));
    }

    private JsonObject forgetPassword(Req r) {
        String mobile = r.s("mobile");
        String verifyToken = r.s("verifyToken");
        User u = store.userByMobile(mobile);
        if (u == null) {
            return fail(-1, "该手机号未注册");
        }
        if (!verified(mobile, verifyToken)) {
            return fail(-1, "验证码错误或已失效");
        }
        if (r.s("password").isEmpty()) {
            return fail(-1, "请输入新密码");
        }
        consumeVerification(mobile, verifyToken);
        u.password = r.s("password");
        return ok("密码已重置");
    }

    private User userByWx(String usid) {
        for (User u : store.users.values()) {
            if (usid.equals(u.wxUsid)) {
                return u;
            }
        }
        return null;
    }

    /** 0 and the user when this WeChat account is bound to a mobile; 1 when it is not yet. */
    private JsonObject wxValid(Req r) {
        if (!r.has("usid")) {
            return fail(-1, "微信授权失败");
        }
        User u = userByWx(r.s("usid"));
        if (u == null || u.mobile == null) {
            return fail(1, "请绑定手机号");
        }
        return ok("登录成功", store.userJson(u, store.issueToken(u)));
    }

    /** Signs in with WeChat: the account of this WeChat user, made now (with no mobile yet) if need be. */
    private JsonObject wxLogin(Req r) {
        String usid = r.s("usid");
        if (usid.isEmpty()) {
            return fail(-1, "微信授权失败");
        }
        User u = userByWx(usid);
        if (u == null) {
            u = new User();
            u.id = store.newId();
            u.wxUsid = usid;
            u.nickname = r.has("name") ? r.s("name") : "微信用户";
            u.avatar = avatarOf(r);
            u.invite = "MJ" + u.id;
            u.created = BackendStore.now();
            u.schoolName = "";
            store.users.put(u.id, u);
        }
        return ok("登录成功", store.userJson(u, store.issueToken(u)));
    }

    /** Binds a mobile (checked by its SMS code) to the WeChat account of acc_token. */
    private JsonObject thirdBind(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        String mobile = r.s("mobile");
        String code = r.s("code");
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            return fail(-1, "验证码错误");
        }
        store.smsCodes.remove(mobile);
        User owner = store.userByMobile(mobile);
        if (owner != null && owner != me) {
            owner.wxUsid = me.wxUsid;
            if (me.mobile == null) {
                store.users.remove(me.id);
            }
            return ok("绑定成功", store.userJson(owner, store.issueToken(owner)));
        }
        me.mobile = mobile;
        me.password = r.s("password");
        return ok("绑定成功", store.userJson(me, store.issueToken(me)));
    }

    /** Binds a WeChat account to the user of acc_token (who logged in with mobile and password). */
    private JsonObject wxBind(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        String usid = r.s("usid");
        if (usid.isEmpty()) {
            return fail(-1, "微信授权失败");
        }
        User other = userByWx(usid);
        if (other != null && other != me && other.mobile == null) {
            store.users.remove(other.id);
        }
        me.wxUsid = usid;
        return ok("绑定成功");
    }

    private JsonObject userInfo(Req r) {
        User u = store.users.get(r.l("id"));
        if (u == null) {
            return fail(-1, "用户不存在");
        }
        return ok("成功", store.userJson(u, null));
    }

    private JsonObject userHome(Req r) {
        User u = store.users.get(r.l("id"));
        if (u == null) {
            return fail(-1, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("user", store.userJson(u, null));
        JsonArray list = new JsonArray();
        for (Ware w : newestFirst(store.wares.values())) {
            if (w.userId == u.id && !w.deleted && w.box == 1) {
                list.add(store.wareJson(w, me(r)));
            }
        }
        data.add("wares", list);
        return ok("成功", data);
    }

    private JsonObject updateUser(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        if (r.params.containsKey("nickname")) {
            if (r.s("nickname").isEmpty()) {
                return fail(-1, "昵称不能为空");
            }
            me.nickname = r.s("nickname");
        }
        if (r.has("gender")) {
            me.gender = r.i("gender", me.gender);
        }
        if (r.params.containsKey("birthday")) {
            me.birthday = r.s("birthday");
        }
        if (r.params.containsKey("signature")) {
            me.signature = r.s("signature");
        }
        if (r.params.containsKey("city")) {
            me.city = r.s("city");
        }
        if (r.params.containsKey("addr.city")) {
            me.city = r.s("addr.city");
        }
        if (r.has("lat") && r.has("lon")) {
            me.lat = r.d("lat", me.lat);
            me.lon = r.d("lon", me.lon);
        }
        if (!r.files.isEmpty()) {
            me.avatar = avatarOf(r);
        }
        return ok("修改成功", store.userJson(me, r.s("acc_token")));
    }

    private JsonObject updateMobile(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        String mobile = r.s("mobile");
        String code = r.s("code");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(-1, "请输入正确的手机号");
        }
        User owner = store.userByMobile(mobile);
        if (owner != null && owner != me) {
            return fail(-1, "该手机号已注册");
        }
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            return fail(-1, "验证码错误");
        }
        store.smsCodes.remove(mobile);
        me.mobile = mobile;
        return ok("手机号已修改");
    }

    private JsonObject updatePassword(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        if (!r.s("oldPasswd").equals(me.password)) {
            return fail(-1, "原密码错误");
        }
        if (r.s("newPasswd").isEmpty()) {
            return fail(-1, "请输入新密码");
        }
        me.password = r.s("newPasswd");
        return ok("密码已修改");
    }

    private JsonObject invite(Req r) {
        User u = store.users.get(r.l("id"));
        if (u == null) {
            return fail(-1, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("invite", u.invite);
        return ok("成功", data);
    }

    private JsonObject platMessage() {
        JsonArray list = new JsonArray();
        for (String text : store.platMessages) {
            list.add(new JsonPrimitive(text));
        }
        return ok("成功", list);
    }

    /** The cash cards of user id (or of acc_token); status, when given, keeps those of that status. */
    private JsonObject coupons(Req r) {
        long userId = r.has("id") ? r.l("id") : (me(r) != null ? me(r).id : -1);
        if (!store.users.containsKey(userId)) {
            return fail(-1, "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (Coupon c : store.coupons.values()) {
            if (c.userId == userId && (!r.has("status") || BackendStore.couponStatus(c) == r.i("status", -1))) {
                list.add(store.couponJson(c));
            }
        }
        JsonObject data = new JsonObject();
        data.add("content", list);
        return ok("成功", data);
    }

    private JsonObject account(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", me.id);
        data.addProperty("amount", BackendStore.money(me.balance));
        return ok("成功", data);
    }

    private JsonObject withdraw(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.s("amount"));
        } catch (NumberFormatException e) {
            return fail(-1, "请输入提现金额");
        }
        if (amount.signum() <= 0) {
            return fail(-1, "请输入提现金额");
        }
        if (r.s("aliAccount").isEmpty() || r.s("aliName").isEmpty()) {
            return fail(-1, "请填写支付宝账号和姓名");
        }
        if (!r.s("password").equals(me.password)) {
            return fail(-1, "密码错误");
        }
        if (amount.compareTo(me.balance) > 0) {
            return fail(-1, "余额不足");
        }
        me.balance = me.balance.subtract(amount);
        BackendStore.Withdrawal w = new BackendStore.Withdrawal();
        w.id = store.newId();
        w.userId = me.id;
        w.amount = amount;
        w.aliName = r.s("aliName");
        w.aliAccount = r.s("aliAccount");
        w.channel = r.s("channel");
        w.created = BackendStore.now();
        store.withdrawals.add(w);
        JsonObject data = new JsonObject();
        data.addProperty("id", w.id);
        data.addProperty("amount", BackendStore.money(amount));
        data.addProperty("balance", BackendStore.money(me.balance));
        return ok("提现申请已提交", data);
    }

    // ---- home, categories, tags, search ----

    /** index/header: read as HomeHeadBean itself (slides and tags at the top level). */
    private JsonObject indexHeader() {
        JsonObject o = ok("成功");
        JsonArray slides = new JsonArray();
        for (Slide s : store.slides) {
            JsonObject slide = new JsonObject();
            slide.addProperty("thumbnail", s.thumbnail);
            slide.addProperty("url", s.url);
            slides.add(slide);
        }
        JsonArray tags = new JsonArray();
        for (Integer id : store.headerTagIds) {
            Tag t = store.tag(id);
            if (t != null) {
                tags.add(store.tagJson(t));
            }
        }
        o.add("slides", slides);
        o.add("tags", tags);
        return o;
    }

    private JsonArray tagList() {
        JsonArray list = new JsonArray();
        for (Tag t : store.tags) {
            list.add(store.tagJson(t));
        }
        return list;
    }

    private JsonObject allClassifications() {
        JsonArray list = new JsonArray();
        for (Category c : store.categories) {
            JsonObject o = new JsonObject();
            JsonObject top = new JsonObject();
            top.addProperty("id", c.id);
            top.addProperty("name", c.name);
            o.add("classification0", top);
            JsonArray sub = new JsonArray();
            for (SubCategory s : c.children) {
                sub.add(store.subCategoryJson(s));
            }
            o.add("classification1", sub);
            JsonArray banners = new JsonArray();
            if (c.banner != null) {
                JsonObject banner = new JsonObject();
                banner.addProperty("image", c.banner.image);
                banner.addProperty("url", c.banner.url);
                banners.add(banner);
            }
            o.add("activityBanner", banners);
            list.add(o);
        }
        return ok("成功", list);
    }

    private JsonObject latestVersion() {
        JsonObject data = new JsonObject();
        data.addProperty("version", store.version.version);
        data.addProperty("download", store.version.download);
        return ok("成功", data);
    }

    private interface WareFilter {
        boolean accept(Ware w);
    }

    private WareFilter keywordFilter(final String kw) {
        return new WareFilter() {
            @Override
            public boolean accept(Ware w) {
                if (kw.isEmpty()) {
                    return true;
                }
                String k = kw.toLowerCase(Locale.ROOT);
                if (contains(w.name, k) || contains(w.description, k)) {
                    return true;
                }
                for (Integer id : w.tagIds) {
                    Tag t = store.tag(id);
                    if (t != null && contains(t.name, k)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private static boolean contains(String text, String lowerKeyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKeyword);
    }

    private static WareFilter sceneFilter(final int sceneId) {
        return new WareFilter() {
            @Override
            public boolean accept(Ware w) {
                return w.sceneIds.contains(sceneId);
            }
        };
    }

    private static WareFilter tagFilter(final int tagId) {
        return new WareFilter() {
            @Override
            public boolean accept(Ware w) {
                return tagId == 0 || w.tagIds.contains(tagId);
            }
        };
    }

    private static List<Ware> newestFirst(java.util.Collection<Ware> wares) {
        List<Ware> list = new ArrayList<>(wares);
        Collections.sort(list, new Comparator<Ware>() {
            @Override
            public int compare(Ware a, Ware b) {
                int c = String.valueOf(b.created).compareTo(String.valueOf(a.created));
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        return list;
    }

    /**
     * Sorts wares: 0 composite (most recent), 1 the owner's rating, 2 hottest (favourites and rentals),
     * 3 cheapest, 4 nearest to lat/lon, 5 newest.
     */
    private void sortWares(List<Ware> list, int sort, final double lat, final double lon) {
        final List<Ware> byDate = newestFirst(list);
        Comparator<Ware> comparator;
        switch (sort) {
            case 1:
                comparator = new Comparator<Ware>() {
                    @Override
                    public int compare(Ware a, Ware b) {
                        User ua = store.users.get(a.userId);
                        User ub = store.users.get(b.userId);
                        return Integer.compare(BackendStore.average(ub.lendStars, ub.lendStarCount),
                                BackendStore.average(ua.lendStars, ua.lendStarCount));
                    }
                };
                break;
            case 2:
                comparator = new Comparator<Ware>() {
                    @Override
                    public int compare(Ware a, Ware b) {
                        return Integer.compare(store.favorCount(b) + b.leaseCount, store.favorCount(a) + a.leaseCount);
                    }
                };
                break;
            case 3:
                comparator = new Comparator<Ware>() {
                    @Override
                    public int compare(Ware a, Ware b) {
                        return Integer.compare(a.price, b.price);
                    }
                };
                break;
            case 4:
                comparator = new Comparator<Ware>() {
                    @Override
                    public int compare(Ware a, Ware b) {
                        return Double.compare(BackendStore.distance(lat, lon, a.lat, a.lon),
                                BackendStore.distance(lat, lon, b.lat, b.lon));
                    }
                };
                break;
            default:
                comparator = null;
                break;
        }
        list.clear();
        list.addAll(byDate);
        if (comparator != null) {
            Collections.sort(list, comparator); // stable: ties stay newest first
        }
    }

    /** lat/lon of the request; 0 or absent means "not known": the default location (30.2850, 120.0750). */
    private static double[] location(Req r) {
        double lat = r.d("lat", 0);
        double lon = r.d("lon", 0);
        if (lat == 0 && lon == 0) {
            return new double[]{BackendStore.DEFAULT_LAT, BackendStore.DEFAULT_LON};
        }
        return new double[]{lat, lon};
    }

    private JsonObject searchWares(Req r, WareFilter filter, int sort) {
        List<Ware> list = new ArrayList<>();
        for (Ware w : store.wares.values()) {
            if (!w.deleted && w.box == 1 && !w.business && (filter == null || filter.accept(w))) {
                list.add(w);
            }
        }
        double[] at = location(r);
        sortWares(list, sort, at[0], at[1]);
        User viewer = me(r);
        List<JsonObject> items = new ArrayList<>();
        for (Ware w : list) {
            items.add(store.wareJson(w, viewer));
        }
        return okPage(items, r);
    }

    /** type 0: id is a top category (classification0), 1: a sub-category; sorted by paramSort. */
    private JsonObject findClassification(Req r) {
        final long id = r.l("id");
        final boolean top = r.i("type", 0) == 0;
        List<Ware> list = new ArrayList<>();
        for (Ware w : store.wares.values()) {
            if (!w.deleted && w.box == 1 && w.business == r.business
                    && (top ? w.classification0 == id : w.classification1 == id)) {
                list.add(w);
            }
        }
        double[] at = location(r);
        sortWares(list, r.i("paramSort", 0), at[0], at[1]);
        User viewer = me(r);
        List<JsonObject> items = new ArrayList<>();
        for (Ware w : list) {
            items.add(r.business ? store.businessWareJson(w, viewer) : store.wareJson(w, viewer));
        }
        return okPage(items, r);
    }

    /** Published want-to-borrow posts, nearest to lat/lon first (newest first when no location is given). */
    private JsonObject findBorrow(Req r) {
        List<Borrow> list = new ArrayList<>();
        for (Borrow b : store.borrows.values()) {
            if (!b.deleted && b.box == 1) {
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<Borrow>() {
            @Override
            public int compare(Borrow a, Borrow b) {
                return String.valueOf(b.created).compareTo(String.valueOf(a.created));
            }
        });
        if (r.d("lat", 0) != 0 || r.d("lon", 0) != 0) {
            final double lat = r.d("lat", 0);
            final double lon = r.d("lon", 0);
            Collections.sort(list, new Comparator<Borrow>() {
                @Override
                public int compare(Borrow a, Borrow b) {
                    return Double.compare(BackendStore.distance(lat, lon, a.lat, a.lon),
                            BackendStore.distance(lat, lon, b.lat, b.lon));
                }
            });
        }
        List<JsonObject> items = new ArrayList<>();
        for (Borrow b : list) {
            items.add(store.borrowJson(b));
        }
        return okPage(items, r);
    }

    private JsonObject findUsername(Req r) {
        String k = r.s("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.mobile != null && !k.isEmpty() && contains(u.nickname, k)) {
                items.add(store.userJson(u, null));
            }
        }
        return okPage(items, r);
    }

    // ---- wares, favourites and product messages ----

    private JsonObject wareInfo(Req r, long id) {
        Ware w = store.wares.get(id);
        if (w == null) {
            return fail(-106, "该物品已下架");
        }
        // a deleted ware still answers, marked deleted, as the detail screen reads it
        return ok("成功", store.wareJson(w, me(r)));
    }

    private static List<Integer> intList(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            try {
                list.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // skip
            }
        }
        return list;
    }

    /** The fields of ware/post and ware/update; fields not sent stay as they are. */
    private JsonObject fillWare(Req r, Ware w) {
        if (r.params.containsKey("name")) {
            if (r.s("name").isEmpty()) {
                return fail(-1, "请输入物品名称");
            }
            w.name = r.s("name");
        }
        if (r.params.containsKey("description")) {
            w.description = r.s("description");
        }
        if (r.params.containsKey("address")) {
            w.address = r.s("address");
        }
        w.price = r.i("price", w.price);
        w.priceMode = r.i("priceMode", w.priceMode);
        w.deposit = r.i("deposit", w.deposit);
        w.lendMode = r.i("lendMode", w.lendMode);
        w.quantity = r.i("quantity", w.quantity);
        w.box = r.i("box", w.box);
        w.lat = r.d("lat", w.lat);
        w.lon = r.d("lon", w.lon);
        String tagIds = r.has("tagIds[]") ? r.s("tagIds[]") : r.s("tagIds").replaceAll("[\\[\\]]", "");
        if (!tagIds.isEmpty()) {
            w.tagIds = intList(tagIds);
        }
        String removeIds = r.has("removeIds[]") ? r.s("removeIds[]") : r.s("removeIds").replaceAll("[\\[\\]]", "");
        for (Integer remove : intList(removeIds)) {
            int index = w.imageIds.indexOf((long) remove);
            if (index >= 0) {
                w.imageIds.remove(index);
                w.images.remove(index);
            }
        }
        for (String[] file : r.files) {
            w.images.add(file[1]);
            w.imageIds.add(store.newId());
        }
        if (w.price < 0 || w.deposit < 0) {
            return fail(-1, "价格和押金不能为负");
        }
        return null;
    }

    private JsonObject postWare(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        if (r.s("name").isEmpty()) {
            return fail(-1, "请输入物品名称");
        }
        Ware w = new Ware();
        w.id = store.newId();
        w.userId = me.id;
        w.priceMode = 2;
        w.quantity = 1;
        w.created = BackendStore.now();
        JsonObject error = fillWare(r, w);
        if (error != null) {
            return error;
        }
        store.wares.put(w.id, w);
        return ok(w.box == 1 ? "发布成功" : "已保存到草稿箱", idList(w.id));
    }

    private Ware ownWare(User me, long id) {
        Ware w = store.wares.get(id);
        return w != null && !w.deleted && w.userId == me.id ? w : null;
    }

    private JsonObject updateWare(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = ownWare(me, r.l("id"));
        if (w == null) {
            return fail(-106, "该物品已下架");
        }
        JsonObject error = fillWare(r, w);
        return error != null ? error : ok(w.box == 1 ? "修改成功" : "已保存到草稿箱", idList(w.id));
    }

    private JsonObject publishWareDraft(Req r, long id) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = ownWare(me, id);
        if (w == null) {
            return fail(-106, "该物品已下架");
        }
        w.box = 1;
        return ok("发布成功", idList(w.id));
    }

    private JsonObject deleteWare(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = ownWare(me, r.l("id"));
        if (w == null) {
            return fail(-106, "该物品已下架");
        }
        if (store.wareBusy(w) == 1) {
            return fail(-1, "该物品有进行中的借用，不能删除");
        }
        w.deleted = true;
        return ok("删除成功");
    }

    /** box 1: the published wares of userId; box 0: the drafts of userId (or of acc_token). */
    private JsonObject userWares(Req r, int box) {
        long userId = r.has("userId") ? r.l("userId") : (me(r) != null ? me(r).id : -1);
        if (!store.users.containsKey(userId)) {
            return box == 0 ? notLoggedIn() : fail(-1, "用户不存在");
        }
        User viewer = me(r);
        List<JsonObject> items = new ArrayList<>();
        for (Ware w : newestFirst(store.wares.values())) {
            if (w.userId == userId && !w.deleted && w.box == box) {
                items.add(store.wareJson(w, viewer));
            }
        }
        return okPage(items, r);
    }

    private JsonObject favor(Req r, boolean add) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = store.wares.get(r.l("id"));
        if (w == null || w.deleted) {
            return fail(-106, "该物品已下架");
        }
        if (add) {
            store.favoritesOf(me.id).add(w.id);
            return ok("收藏成功");
        }
        store.favoritesOf(me.id).remove(w.id);
        return ok("已取消收藏");
    }

    private JsonObject favorList(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        List<Long> ids = new ArrayList<>(store.favoritesOf(me.id));
        Collections.reverse(ids);
        List<JsonObject> items = new ArrayList<>();
        for (Long id : ids) {
            Ware w = store.wares.get(id);
            if (w != null && !w.deleted) {
                JsonObject item = new JsonObject();
                item.addProperty("id", w.id);
                item.add("ware", store.wareJson(w, me));
                items.add(item);
            }
        }
        return okPage(items, r);
    }

    private JsonObject addWareMessage(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = store.wares.get(r.l("wareId"));
        if (w == null || w.deleted) {
            return fail(-106, "该物品已下架");
        }
        if (r.s("content").isEmpty()) {
            return fail(-1, "请输入留言内容");
        }
        WareMessage m = new WareMessage();
        m.id = store.newId();
        m.wareId = w.id;
        m.authorId = me.id;
        m.toUserId = store.users.containsKey(r.l("toUserId")) ? r.l("toUserId") : w.userId;
        m.content = r.s("content");
        m.created = BackendStore.now();
        store.wareMessages.put(m.id, m);
        return ok("留言成功");
    }

    private List<WareMessage> messagesNewestFirst() {
        List<WareMessage> list = new ArrayList<>(store.wareMessages.values());
        Collections.reverse(list);
        return list;
    }

    private JsonObject wareMessages(Req r) {
        long wareId = r.l("wareId");
        List<JsonObject> items = new ArrayList<>();
        for (WareMessage m : messagesNewestFirst()) {
            if (m.wareId == wareId && !m.deleted) {
                items.add(store.messageJson(m));
            }
        }
        return okPage(items, r);
    }

    /** The messages left to the user of acc_token, or on that user's wares by others. */
    private JsonObject wareMessagesOfUser(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<>();
        for (WareMessage m : messagesNewestFirst()) {
            Ware w = store.wares.get(m.wareId);
            boolean onMyWare = w != null && w.userId == me.id && m.authorId != me.id;
            if (!m.deleted && (m.toUserId == me.id && m.authorId != me.id || onMyWare)) {
                items.add(store.messageJson(m));
            }
        }
        return okPage(items, r);
    }

    private JsonObject deleteWareMessage(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        WareMessage m = store.wareMessages.get(r.l("id"));
        if (m == null || m.deleted) {
            return fail(-1, "留言不存在");
        }
        Ware w = store.wares.get(m.wareId);
        if (m.authorId != me.id && (w == null || w.userId != me.id)) {
            return fail(-1, "只能删除自己的留言");
        }
        m.deleted = true;
        return ok("删除成功");
    }

    // ---- want-to-borrow posts ----

    private JsonObject postBorrow(Req r, Borrow existing) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Borrow b = existing;
        if (r.path.equals("borrow/update") && (b == null || b.deleted || b.userId != me.id)) {
            return fail(-1, "求借信息不存在");
        }
        if (b == null) {
            if (r.s("name").isEmpty()) {
                return fail(-1, "请输入物品名称");
            }
            b = new Borrow();
            b.id = store.newId();
            b.userId = me.id;
            b.timesMode = 2;
            b.created = BackendStore.now();
        }
        if (r.params.containsKey("name")) {
            if (r.s("name").isEmpty()) {
                return fail(-1, "请输入物品名称");
            }
            b.name = r.s("name");
        }
        if (r.params.containsKey("description")) {
            b.description = r.s("description");
        }
        if (r.params.containsKey("address")) {
            b.address = r.s("address");
        }
        if (r.params.containsKey("addressDetail")) {
            b.addressDetail = r.s("addressDetail");
        }
        if (r.params.containsKey("phone")) {
            b.phone = r.s("phone");
        }
        b.box = r.i("box", b.box);
        b.lat = r.d("lat", b.lat);
        b.lon = r.d("lon", b.lon);
        b.times = r.i("times", b.times);
        b.timesMode = r.i("timesMode", b.timesMode);
        if (b.times <= 0) {
            return fail(-1, "请选择您要租借时长");
        }
        store.borrows.put(b.id, b);
        String message = b.box == 1 ? (existing == null ? "发布成功" : "修改成功") : "已保存到草稿箱";
        // no data: the screen that posts (WantBorrowingActivity) reads it as a string, ApiInterface as a list
        return ok(message);
    }

    private JsonObject publishBorrowDraft(Req r, long id) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Borrow b = store.borrows.get(id);
        if (b == null || b.deleted || b.userId != me.id) {
            return fail(-1, "求借信息不存在");
        }
        b.box = 1;
        return ok("发布成功", idList(b.id));
    }

    /** Deletes a finished application from the caller's list, or the caller's want-to-borrow post. */
    private JsonObject deleteBorrow(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        long id = r.l("id");
        if (store.applies.containsKey(id)) {
            return deleteApply(r);
        }
        Borrow b = store.borrows.get(id);
        if (b == null || b.deleted || b.userId != me.id) {
            return fail(-1, "求借信息不存在");
        }
        b.deleted = true;
        return ok("删除成功");
    }

    private JsonObject userBorrows(Req r, int box) {
        long userId = r.has("userId") ? r.l("userId") : (me(r) != null ? me(r).id : -1);
        if (!store.users.containsKey(userId)) {
            return box == 0 ? notLoggedIn() : fail(-1, "用户不存在");
        }
        List<Borrow> list = new ArrayList<>(store.borrows.values());
        Collections.reverse(list);
        List<JsonObject> items = new ArrayList<>();
        for (Borrow b : list) {
            if (b.userId == userId && !b.deleted && b.box == box) {
                items.add(store.borrowJson(b));
            }
        }
        return okPage(items, r);
    }

    /** A lender offers one of their wares to a want-to-borrow post. */
    private JsonObject giveWare(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Borrow b = store.borrows.get(r.l("borrowId"));
        if (b == null || b.deleted || b.box != 1) {
            return fail(-1, "求借信息不存在");
        }
        if (b.userId == me.id) {
            return fail(-1, "不能借给自己");
        }
        Ware w = ownWare(me, r.l("wareId"));
        if (w == null || w.box != 1) {
            return fail(-106, "该物品已下架");
        }
        if (!b.offeredWareIds.contains(w.id)) {
            b.offeredWareIds.add(w.id);
        }
        return ok("已发送给对方");
    }

    /** The wares offered to want-to-borrow post id (or borrowId). */
    private JsonObject offeredWares(Req r) {
        Borrow b = store.borrows.get(r.has("id") ? r.l("id") : r.l("borrowId"));
        if (b == null || b.deleted) {
            return fail(-1, "求借信息不存在");
        }
        User viewer = me(r);
        List<JsonObject> items = new ArrayList<>();
        for (Long id : b.offeredWareIds) {
            Ware w = store.wares.get(id);
            if (w != null && !w.deleted) {
                items.add(store.wareJson(w, viewer));
            }
        }
        return okPage(items, r);
    }

    // ---- applications ----

    /**
     * A borrower applies for a ware: stage 0, status 0. The deposit to pay is cut by 70/60/70/30 % (by amount)
     * for a student- or Zhima-verified borrower, as ProductDepositCalculateKit shows, then by the cash card.
     */
    private JsonObject produceApply(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Ware w = store.wares.get(r.l("id"));
        if (w == null || w.deleted || w.box != 1) {
            return fail(-106, "该物品已下架");
        }
        if (w.userId == me.id) {
            return fail(-1, "不能借自己的物品");
        }
        int number = r.i("number", 0);
        if (number <= 0) {
            return fail(-1, "请选择借用天数");
        }
        if (r.s("phone").isEmpty() || r.s("address").isEmpty()) {
            return fail(-1, "请填写联系电话和地址");
        }
        for (Apply a : store.applies.values()) {
            if (a.wareId == w.id && a.userId == me.id && a.stage == 0 && (a.status == 0 || a.status == 1)) {
                return fail(-1, "您已申请过该物品，请等待物主回复");
            }
        }
        int deposit = discountedDeposit(w.deposit, me);
        Coupon coupon = null;
        if (r.has("couponId") && r.l("couponId") > 0) {
            coupon = store.coupons.get(r.l("couponId"));
            if (coupon == null || coupon.userId != me.id || BackendStore.couponStatus(coupon) != 0) {
                return fail(-1, "押金券不可用");
            }
            if (w.deposit < Integer.parseInt(coupon.limitAmount)) {
                return fail(-1, "押金满 " + coupon.limitAmount + " 元才能使用该押金券");
            }
            coupon.status = 1;
            deposit = Math.max(deposit - coupon.amount, 0);
        }
        Apply a = new Apply();
        a.id = store.newId();
        a.wareId = w.id;
        a.userId = me.id;
        a.targetId = w.userId;
        a.number = number;
        a.quantity = Math.max(r.i("quantity", 1), 1);
        a.phone = r.s("phone");
        a.address = r.s("address");
        a.addressDetail = r.s("addressDetail");
        a.lat = r.d("lat", 0);
        a.lon = r.d("lon", 0);
        a.warePrice = w.price;
        a.warePriceMode = w.priceMode;
        a.wareDeposit = w.deposit;
        a.wareLendMode = w.lendMode;
        a.depositPayment = deposit;
        a.depositLoan = w.deposit - deposit;
        a.couponId = coupon == null ? 0 : coupon.id;
        a.created = BackendStore.now();
        a.updated = a.created;
        store.applies.put(a.id, a);
        return ok("申请已发送，请等待物主回复", new JsonPrimitive(String.valueOf(a.id)));
    }

    private static int discountedDeposit(int deposit, User u) {
        if (u.zhimaStatus != 1 && u.studentStatus != 1) {
            return deposit;
        }
        int percent;
        if (deposit >= 1 && deposit < 1000) {
            percent = 30;
        } else if (deposit >= 1000 && deposit < 3000) {
            percent = 40;
        } else if (deposit >= 3000 && deposit < 10000) {
            percent = 30;
        } else if (deposit >= 10000 && deposit < 20000) {
            percent = 70;
        } else {
            percent = 100;
        }
        return deposit * percent / 100;
    }

    /**
     * The applications of acc_token: borrow "true"/"1" those the user made (as borrower), "false"/"0" those
     * on the user's wares (as owner), absent both; stage -1 all stages. Latest change first.
     */
    private JsonObject applyList(Req r, int stage, String borrow) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        boolean asBorrower = borrow.isEmpty() || "true".equals(borrow) || "1".equals(borrow);
        boolean asOwner = borrow.isEmpty() || "false".equals(borrow) || "0".equals(borrow);
        List<Apply> list = new ArrayList<>();
        for (Apply a : store.applies.values()) {
            boolean mine = asBorrower && a.userId == me.id && !a.deletedByUser
                    || asOwner && a.targetId == me.id && !a.deletedByTarget;
            if (mine && (stage < 0 || a.stage == stage)) {
                list.add(a);
            }
        }
        Collections.sort(list, new Comparator<Apply>() {
            @Override
            public int compare(Apply a, Apply b) {
                int c = String.valueOf(b.updated).compareTo(String.valueOf(a.updated));
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (Apply a : list) {
            items.add(store.applyJson(a, me));
        }
        return okPage(items, r);
    }

    /**
     * The moves of an application, as the buttons of MyBorrowAdapter (borrower) and RelativeBorrowAdapter
     * (owner) send them. Stage 0: 0 applied -> owner 1 agree / 2 refuse; borrower 99 cancel (also from 1, 2;
     * owner 99 from 1); 1 agreed -> 3 paid (Alipay's notice: markApplyPaid); 3 paid -> owner 8 lent / 5 asks to
     * cancel, borrower 4 asks to cancel; 4 -> owner 1 agrees (cancelled: 99) / 7 refuses; 5 -> borrower 99
     * agrees / 6 refuses; 6, 7 -> owner 8 lent; 8 lent -> borrower 9 received: stage 1, status 0.
     * Stage 1: 0 borrowing -> borrower 1 returned; 1 -> owner 2 confirms: stage 3 (done: the rent goes to the
     * owner's balance), or owner 3 claims (claimPrice, reason, both optional): stage 2. Stage 2 (claim): either side may move
     * the status; a reason given by the borrower is kept as appealReason, a claimPrice by the owner updates it.
     */
    private JsonObject applyDo(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Apply a = store.applies.get(r.l("id"));
        if (a == null || (a.userId != me.id && a.targetId != me.id)) {
            return fail(-1, "订单不存在");
        }
        boolean owner = a.targetId == me.id;
        int to = r.i("status", -1);
        String now = BackendStore.now();
        if (a.stage == 2) {
            if (!owner && r.has("reason")) {
                a.appealReason = r.s("reason");
            }
            if (owner && r.has("claimPrice")) {
                a.claimPrice = r.i("claimPrice", a.claimPrice);
            }
            a.status = to;
            a.updated = now;
            return ok("操作成功");
        }
        int[] allowed = allowedMoves(a.stage, a.status, owner);
        boolean ok = false;
        for (int move : allowed) {
            ok |= move == to;
        }
        if (!ok) {
            return fail(-1, "当前状态不能进行该操作");
        }
        a.updated = now;
        if (a.stage == 0) {
            if (a.status == 4 && to == 1) {
                to = 99;
            }
            a.status = to;
            if (to == 9) {
                a.stage = 1;
                a.status = 0;
            }
            if (to == 99 && a.couponId != 0) {
                Coupon c = store.coupons.get(a.couponId);
                if (c != null && c.status == 1) {
                    c.status = 0;
                }
            }
            return ok("操作成功");
        }
        // stage 1
        if (to == 1) {
            a.status = 1;
            return ok("归还请求已发送");
        }
        if (to == 2) {
            a.stage = 3;
            a.status = 0;
            User lender = store.users.get(a.targetId);
            User borrower = store.users.get(a.userId);
            lender.balance = lender.balance.add(BigDecimal.valueOf((long) a.warePrice * a.number));
            lender.lendTimes++;
            borrower.borrowTimes++;
            Ware w = store.wares.get(a.wareId);
            if (w != null) {
                w.leaseCount++;
            }
            return ok("交易完成");
        }
        // 3: a claim (RelativeBorrowAdapter's 索赔 gives no price: it may follow in stage 2)
        if (r.has("claimPrice") && r.i("claimPrice", 0) <= 0) {
            return fail(-1, "请输入索赔金额");
        }
        a.stage = 2;
        a.status = 0;
        a.claimPrice = r.i("claimPrice", 0);
        a.reason = r.s("reason");
        return ok("赔付通知已发送");
    }

    private static int[] allowedMoves(int stage, int status, boolean owner) {
        if (stage == 0) {
            switch (status) {
                case 0: return owner ? new int[]{1, 2} : new int[]{99};
                case 1: return new int[]{99};
                case 2: return owner ? new int[0] : new int[]{99};
                case 3: return owner ? new int[]{8, 5} : new int[]{4};
                case 4: return owner ? new int[]{1, 7} : new int[0];
                case 5: return owner ? new int[0] : new int[]{99, 6};
                case 6:
                case 7: return owner ? new int[]{8} : new int[0];
                case 8: return owner ? new int[0] : new int[]{9};
                default: return new int[0];
            }
        }
        if (stage == 1) {
            if (status == 0) {
                return owner ? new int[0] : new int[]{1};
            }
            if (status == 1) {
                return owner ? new int[]{2, 3} : new int[0];
            }
        }
        return new int[0];
    }

    /** The borrower applies again after a refusal or a cancellation. */
    private JsonObject applyAgain(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Apply a = store.applies.get(r.l("id"));
        if (a == null || a.userId != me.id) {
            return fail(-1, "订单不存在");
        }
        if (a.stage != 0 || (a.status != 2 && a.status != 99)) {
            return fail(-1, "当前状态不能再次申请");
        }
        Ware w = store.wares.get(a.wareId);
        if (w == null || w.deleted) {
            return fail(-106, "该物品已下架");
        }
        a.status = 0;
        a.updated = BackendStore.now();
        return ok("申请已重新发送");
    }

    /** Takes a refused, cancelled or finished application off the caller's list. */
    private JsonObject deleteApply(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Apply a = store.applies.get(r.l("id"));
        if (a == null || (a.userId != me.id && a.targetId != me.id)) {
            return fail(-1, "订单不存在");
        }
        boolean over = a.stage == 3 || a.stage == 0 && (a.status == 2 || a.status == 99);
        if (!over) {
            return fail(-1, "订单进行中，不能删除");
        }
        if (a.userId == me.id) {
            a.deletedByUser = true;
        }
        if (a.targetId == me.id) {
            a.deletedByTarget = true;
        }
        return ok("删除成功");
    }

    // ---- appraisals ----

    /** targetType 1: the borrower appraises the ware and its owner; 2: the owner appraises the borrower. */
    private JsonObject addComment(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Apply a = store.applies.get(r.l("applyId"));
        int targetType = r.i("targetType", 1);
        if (a == null || a.stage != 3) {
            return fail(-1, "交易完成后才能评价");
        }
        if (targetType == 1 ? a.userId != me.id : a.targetId != me.id) {
            return fail(-1, "不能评价该订单");
        }
        if ((a.commented & (targetType == 1 ? 1 : 2)) != 0) {
            return fail(-1, "您已评价过了");
        }
        if (r.s("content").isEmpty()) {
            return fail(-1, "请输入评价内容");
        }
        Comment c = new Comment();
        c.id = store.newId();
        c.applyId = a.id;
        c.wareId = a.wareId;
        c.targetType = targetType;
        c.authorId = me.id;
        c.toUserId = targetType == 1 ? a.targetId : a.userId;
        c.content = r.s("content");
        c.star1 = clampStar(r.i("star1", 5));
        c.star2 = clampStar(r.i("star2", 5));
        c.star3 = clampStar(r.i("star3", 5));
        c.created = BackendStore.now();
        store.comments.put(c.id, c);
        int stars = Math.round((c.star1 + c.star2 + c.star3) / 3f);
        User to = store.users.get(c.toUserId);
        if (targetType == 1) {
            a.commented |= 1;
            a.userCommentId = String.valueOf(c.id);
            to.lendStars += stars;
            to.lendStarCount++;
        } else {
            a.commented |= 2;
            a.targetCommentId = String.valueOf(c.id);
            to.borrowStars += stars;
            to.borrowStarCount++;
        }
        a.updated = c.created;
        return ok("评价成功", idList(c.id));
    }

    private static int clampStar(int star) {
        return Math.max(1, Math.min(5, star));
    }

    private JsonObject appendComment(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        if (r.s("content").isEmpty()) {
            return fail(-1, "请输入评价内容");
        }
        for (Comment c : store.comments.values()) {
            if (!c.deleted && c.applyId == r.l("applyId") && c.authorId == me.id) {
                c.content = c.content + "\n追评：" + r.s("content");
                return ok("追评成功", idList(c.id));
            }
        }
        return fail(-1, "请先评价");
    }

    private JsonObject deleteComment(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Comment c = store.comments.get(r.l("id"));
        if (c == null || c.deleted || c.authorId != me.id) {
            return fail(-1, "评价不存在");
        }
        c.deleted = true;
        return ok("删除成功");
    }

    /**
     * type 2: the appraisals user id received with targetType (1 as owner, 2 as borrower); otherwise the
     * appraisals of ware id (or targetId) with targetType (default 1). Newest first.
     */
    private JsonObject commentList(Req r) {
        long id = r.has("id") ? r.l("id") : r.l("targetId");
        int targetType = r.i("targetType", 1);
        boolean ofUser = "2".equals(r.s("type"));
        List<Comment> list = new ArrayList<>(store.comments.values());
        Collections.reverse(list);
        List<JsonObject> items = new ArrayList<>();
        for (Comment c : list) {
            if (!c.deleted && c.targetType == targetType && (ofUser ? c.toUserId == id : c.wareId == id)) {
                items.add(store.commentJson(c));
            }
        }
        return okPage(items, r);
    }

    // ---- addresses ----

    private JsonObject saveAddress(Req r, Address existing) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Address a = existing;
        if (r.path.equals("address/update") && (a == null || a.userId != me.id)) {
            return fail(-1, "地址不存在");
        }
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty() || r.s("address").isEmpty()) {
            return fail(-1, "请填写联系人、电话和地址");
        }
        boolean first = true;
        for (Address other : store.addresses.values()) {
            first &= other.userId != me.id || other == a;
        }
        if (a == null) {
            a = new Address();
            a.id = store.newId();
            a.userId = me.id;
        }
        a.name = r.s("name");
        a.mobile = r.s("mobile");
        a.address = r.s("address");
        a.addressDetail = r.s("addressDetail");
        a.lat = r.d("lat", 0);
        a.lon = r.d("lon", 0);
        store.addresses.put(a.id, a);
        if ("1".equals(r.s("isDefault")) || "true".equals(r.s("isDefault")) || first) {
            makeDefault(a);
        }
        return ok(existing == null ? "添加成功" : "修改成功");
    }

    private void makeDefault(Address a) {
        for (Address other : store.addresses.values()) {
            if (other.userId == a.userId) {
                other.isDefault = other == a;
            }
        }
    }

    private JsonObject addressList(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (Address a : store.addresses.values()) {
            if (a.userId == me.id && a.isDefault) {
                list.add(store.addressJson(a));
            }
        }
        for (Address a : store.addresses.values()) {
            if (a.userId == me.id && !a.isDefault) {
                list.add(store.addressJson(a));
            }
        }
        return ok("成功", list);
    }

    private JsonObject deleteAddress(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Address a = store.addresses.get(r.l("id"));
        if (a == null || a.userId != me.id) {
            return fail(-1, "地址不存在");
        }
        store.addresses.remove(a.id);
        if (a.isDefault) {
            for (Address other : store.addresses.values()) {
                if (other.userId == me.id) {
                    makeDefault(other);
                    break;
                }
            }
        }
        return ok("删除成功");
    }

    private JsonObject setDefaultAddress(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Address a = store.addresses.get(r.l("id"));
        if (a == null || a.userId != me.id) {
            return fail(-1, "地址不存在");
        }
        makeDefault(a);
        return ok("已设为默认地址");
    }

    // ---- reports, verification, payment ----

    private JsonObject report(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        if (r.s("desc").isEmpty()) {
            return fail(-1, "请选择举报原因");
        }
        BackendStore.Report report = new BackendStore.Report();
        report.userId = me.id;
        report.targetId = r.s("targetId");
        report.type = r.s("type");
        report.desc = r.s("desc");
        report.created = BackendStore.now();
        store.reports.add(report);
        return ok("举报成功，我们会尽快处理");
    }

    private JsonObject universities(Req r) {
        String key = r.s("key").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (School s : store.schools) {
            if (key.isEmpty() || contains(s.name, key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("name", s.name);
                list.add(o);
            }
        }
        return ok("成功", list);
    }

    private School school(long id) {
        for (School s : store.schools) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The captcha picture of the school's login (data: its URL), or no data when the school asks none. */
    private JsonObject captcha(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        School s = school(r.l("schoolId"));
        if (s == null) {
            return fail(1, "学校不存在");
        }
        if (!s.captcha) {
            return ok("该学校不需要验证码");
        }
        String text = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        captchas.put(me.id + ":" + s.id, text);
        lastCaptcha = text;
        return ok("成功", new JsonPrimitive("http://captcha.example/stu/captcha/" + s.id + "/" + store.newId() + ".png"));
    }

    private JsonObject studentVerify(Req r) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        School s = school(r.l("schoolId"));
        if (s == null || !s.covered) {
            return fail(1, "该学校暂未开放学生认证");
        }
        if (r.s("loginName").isEmpty() || r.s("password").isEmpty()) {
            return fail(2, "请输入学号和校园网密码");
        }
        if (s.captcha && !r.s("captcha").equals(captchas.get(me.id + ":" + s.id))) {
            return fail(3, "验证码错误");
        }
        captchas.remove(me.id + ":" + s.id);
        me.studentStatus = 1;
        me.schoolName = s.name;
        return ok("认证成功", new JsonPrimitive(s.name));
    }

    /** The Zhima credit page: it answers the app's JavaScript bridge with 1 (verified) or 0. */
    private String zhima(Req r) {
        User me = me(r);
        boolean ok = me != null && r.s("cardNo").matches("\\d{17}[\\dXx]") && !r.s("name").isEmpty();
        if (ok) {
            me.zhimaStatus = 1;
            me.status = 1;
        }
        String result = ok ? "1" : "0";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>芝麻信用</title></head><body>"
                + "<p>" + (ok ? "芝麻信用认证成功" : "芝麻信用认证未通过") + "</p>"
                + "<script>if (window.android) { android.jumpAndroid('" + result + "'); }</script>"
                + "</body></html>";
    }

    /** The signed Alipay order of application id: the deposit and rent (or, for a claim, the claim). */
    private JsonObject signPay(Req r, boolean claim) {
        User me = me(r);
        if (me == null) {
            return notLoggedIn();
        }
        Apply a = store.applies.get(r.l("id"));
        if (a == null || a.userId != me.id) {
            return fail(-1, "订单不存在");
        }
        if (claim ? a.stage != 2 : a.stage != 0 || a.status != 1) {
            return fail(-1, "当前订单不能付款");
        }
        int total = claim ? a.claimPrice : a.depositPayment + a.warePrice * a.number;
        Ware w = store.wares.get(a.wareId);
        String order = "partner=\"2088000000000000\"&seller_id=\"pay@mojoy.example\""
                + "&out_trade_no=\"MJ" + (claim ? "C" : "") + a.id + "\""
                + "&subject=\"" + (w == null ? "魔借订单" : w.name) + "\""
                + "&body=\"" + (claim ? "赔付" : "押金及租金") + "\""
                + "&total_fee=\"" + total + ".00\""
                + "&notify_url=\"http://borrow-service.example/api/pay/notify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The sign built here is a SHA-256 digest of a fixed key and the order string,
        // Base64-encoded, and not an RSA signature, even though sign_type names RSA. Alipay checks
        // a sign of type RSA as an RSA signature, which this digest is not.
        String sign;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("stand-in-key" + order).getBytes("UTF-8"));
            sign = Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok("成功", new JsonPrimitive(order + "&sign=\"" + sign + "\"&sign_type=\"RSA\""));
    }
}
