/*
 * Draws a centred row of circles whose radius and colour each follow a per-circle weight in
 * scales, from 0 for normal to 1 for selected. Pager callbacks rewrite the weights, blending the
 * current circle and its neighbour while scrolling, and onDraw interpolates size and colour from
 * them. resetScales keeps the array length equal to the count and marks currentIndex selected; it
 * runs when the count is set, on attachment and on notifyDataSetChanged.
 */
package com.dornero.ui.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 缩放圆点页码指示器（用于 MagicIndicator）：当前页的圆点放大并用选中色，滑动时相邻两点的大小和颜色随滑动比例渐变。
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private final int minRadius;
    private final int maxRadius;
    private final int circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * 每个圆点的放大程度，0 为普通，1 为选中
     */
    private float[] scales = new float[0];
    private int currentIndex;

    public ScaleCircleNavigator(Context context) {
        super(context);
        minRadius = dp(3);
        maxRadius = dp(4);
        circleSpacing = dp(8);
        paint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        resetScales();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    private void resetScales() {
        // A negative count yields an empty array; currentIndex is clamped into range before it is
        // marked selected.
        scales = new float[Math.max(0, circleCount)];
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        if (circleCount > 0) {
            scales[currentIndex] = 1f;
        }
        invalidate();
    }

    private int contentWidth() {
        // Slots are sized for the largest radius, so circles do not shift as they grow and shrink.
        return circleCount <= 0 ? 0 : circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float circleX(int index) {
        float start = (getWidth() - contentWidth()) / 2f + maxRadius;
        return start + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < scales.length; i++) {
            float scale = scales[i];
            // ArgbEvaluator returns a boxed Integer colour blended by the weight.
            paint.setColor((Integer) argbEvaluator.evaluate(scale, normalCircleColor, selectedCircleColor));
            // With radii of 6px and 8px, a weight of 0.5 draws a 7px circle.
            canvas.drawCircle(circleX(i), centerY, minRadius + (maxRadius - minRadius) * scale, paint);
        }
    }

    // ---------------- IPagerNavigator ----------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        int current = position % circleCount;
        int next = (current + 1) % circleCount;
        for (int i = 0; i < scales.length; i++) {
            scales[i] = 0f;
        }
        // With three circles, scrolling from circle 0 with offset 0.3 gives circle 0 a weight of
        // 0.7 and circle 1 a weight of 0.3. From the last circle, the weight passes to circle 0.
        scales[current] = 1f - positionOffset;
        // The max matters only when next equals current, which happens with a single circle; that
        // circle then keeps the larger of the two weights.
        scales[next] = Math.max(scales[next], positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) {
            return;
        }
        // Page positions wrap modulo the count, as while scrolling.
        currentIndex = position % circleCount;
        for (int i = 0; i < scales.length; i++) {
            scales[i] = i == currentIndex ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        resetScales();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        resetScales();
        // requestLayout is needed because contentWidth depends on the count.
        requestLayout();
    }
}
