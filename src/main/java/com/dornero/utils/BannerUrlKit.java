package com.dornero.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 轮播图内部链接解析
 * <p>
 * 内部链接为 {@code mojoy://} 后接一个 JSON 对象（与网页经 fetchMessage 传给应用的 map 同一种写法），如
 * {@code mojoy://{"type":1,"id":1001}}：type 1 物品（id 为物品 id），type 2 用户（id 为用户 id），
 * type 3 场景（id、title、pic）。其余链接是网页。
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
     * 取出内部链接所带的 map
     *
     * @param url 内部链接
     * @return 参数名到参数值的映射（数值也作字符串）
     */
    public static Map<String, String> getMojoyParams(String url) {
        return new Gson().fromJson(url.substring(MOJOY_SCHEME.length()),
                new TypeToken<Map<String, String>>() {
                }.getType());
    }
}
