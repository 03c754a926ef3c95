package com.dornero.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 轮播图内部链接解析
 * <p>
 * 内部链接形如 {@code mojoy://banner?type=1&id=12}：
 * type 1 物品（id 为物品 id），type 2 用户（id 为用户 id），type 3 类别（id、title、pic）。
 */
public class BannerUrlKit {

    private static final String MOJOY_SCHEME = "mojoy://";

    /**
     * @return 是否为应用内部链接
     */
    public static boolean isMojoyUrl(String url) {
        return url != null && url.startsWith(MOJOY_SCHEME);
    }

    /**
     * 取出内部链接中的参数
     *
     * @param url 内部链接
     * @return 参数名到参数值（已解码）的映射
     */
    public static Map<String, String> getMojoyParams(String url) {
        Map<String, String> params = new HashMap<>();
        int queryStart = url.indexOf('?');
        String query = queryStart >= 0 ? url.substring(queryStart + 1) : url.substring(MOJOY_SCHEME.length());
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
