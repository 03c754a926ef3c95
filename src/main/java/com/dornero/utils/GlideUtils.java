/*
 * Loads an image URL into an ImageView through Glide, cropping it to a circle with
 * GlideCircleTransform, with the request tied to the given context.
 */
package com.dornero.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornero.glide.GlideCircleTransform;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    /**
     * 把网络图片裁成圆形显示（头像）
     */
    public static void loadCirclImage(ImageView imageView, String url, Context context) {
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }
}
