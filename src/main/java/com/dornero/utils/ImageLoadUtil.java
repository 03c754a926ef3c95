/*
 * Displays network or local images through the Universal-Image-Loader singleton, initialising it
 * with the library defaults on first use if nothing else has.
 */
package com.dornero.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 旧版页面的图片加载（Universal-Image-Loader）
 */
public class ImageLoadUtil {

    /**
     * 加载网络图片，加载中、地址为空或失败时显示默认图
     *
     * @param imageView  目标控件
     * @param url        图片地址
     * @param defaultRes 默认图
     */
    public static void loadImage(ImageView imageView, String url, @DrawableRes int defaultRes) {
        // A new options object is built on each call; the one default drawable covers loading, an
        // empty URL and failure, and results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader(imageView.getContext()).displayImage(url, imageView, options);
    }

    /**
     * 显示本地（SD 卡）上的图片
     *
     * @param path      图片文件的路径
     * @param imageView 目标控件
     */
    public static void displayFromSDCard(String path, ImageView imageView) {
        getLoader(imageView.getContext()).displayImage("file://" + path, imageView);
    }

    private static ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
