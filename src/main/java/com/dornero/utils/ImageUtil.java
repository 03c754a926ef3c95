/*
 * Decodes an image file scaled down so its longer side is at most 1024 px.
 */
package com.dornero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片读取
 */
public class ImageUtil {

    /** 读出的图片最长边不超过这个值（px），以免大图占满内存 */
    private static final int MAX_SIDE = 1024;

    /**
     * 读取图片文件
     *
     * @param path 图片文件路径
     * @return 图片，读取失败时为 null
     */
    public static Bitmap readFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Sizes are read first without decoding pixels, then the power-of-two sample size doubles
        // until the longer side fits; for example, 4000x3000 gives 4 and about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
