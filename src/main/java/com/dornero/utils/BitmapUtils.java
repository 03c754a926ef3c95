/*
 * Crops the centre square of a bitmap, paints it as a circle through a shader and can stroke a
 * coloured ring around it, returning a new ARGB bitmap the size of the square.
 */
package com.dornero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.dornero.MojoyApp;

/**
 * 位图处理
 */
public class BitmapUtils {

    /**
     * 把图片裁成圆形（取中间的正方形），外圈加一道边框
     *
     * @param bitmap      原图
     * @param borderWidth 边框宽度（px）
     * @param borderColor 边框颜色资源
     * @return 圆形图片
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int borderWidth, @ColorRes int borderColor) {
        // For a 300x200 source, size is 200, left is 50 and top is 0, so the middle 200x200 is
        // kept.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, left, top, size, size);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The image circle is shrunk by the border width, and the stroke below is centred half a
        // width in, so with width 4 and radius 100 the ring spans 96 to 100 and meets the image
        // edge.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(ContextCompat.getColor(MojoyApp.getInstance(), borderColor));
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return output;
    }
}
