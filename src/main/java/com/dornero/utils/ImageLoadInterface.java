/*
 * Groups three single-method callbacks: one delivers a loaded Bitmap, one reports whether an image
 * exists, and one delivers a chosen image's file path.
 */
package com.dornero.utils;

import android.graphics.Bitmap;

/**
 * 回掉函数
 *
 */

public interface ImageLoadInterface {


    public interface ImageLoadCallBack {
        /**
         * 加载图片成功都会回掉这个方法
         * @param bitmap
         */
        public void callBack(Bitmap bitmap);
    }

    /**
     * The boolean carries whether the image was found.
     */
    public interface ImageAvailableCallBack {
        /**
         * 判断图片存不存在回掉这个方法
         * @param b
         */
        public void clallBack(boolean b);
    }

    public interface ChooseImageCallBack {
        /**
         * 选择图片成功都会回掉这个方法
         * @param filePath 图片存储的路径
         */
        public void clallBack(String filePath);
    }

}
