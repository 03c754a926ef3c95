/*
 * Draws a centred row of equal circles, one per page, and paints a highlight circle at indicatorX
 * over them. Pager callbacks map the page onto a circle index modulo the count and move
 * indicatorX, interpolating between neighbours while scrolling. Size changes, attachment and
 * notifyDataSetChanged recompute it, because circle positions depend on the view width. With a
 * click listener set, a touch that stays within the touch slop reports the circle nearest
 * horizontally to the release point.
 */
package com.dornero.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点页码指示器（用于 MagicIndicator）：每页一个圆点，当前页的圆点用高亮色，滑动时高亮圆点随之移动；
 * 点击圆点回调 {@link OnCircleClickListener}。
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private int circleHighLightColor = Color.WHITE;
    private final int radius;
    private final int circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentIndex;
    private float indicatorX;
    private OnCircleClickListener circleClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;

    public CircleNavigator(Context context) {
        super(context);
        radius = dp(3);
        circleSpacing = dp(8);
        paint.setStyle(Paint.Style.FILL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCircleCount(int circleCount) {
        // Only stores the count; notifyDataSetChanged is what clamps the index, re-measures and
        // redraws.
        this.circleCount = circleCount;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleHighLightColor(int circleHighLightColor) {
        this.circleHighLightColor = circleHighLightColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    // ---------------- 尺寸与绘制 ----------------

    private int contentWidth() {
        // Width of circles plus gaps: three circles of radius 6px with 16px spacing need 3*12 +
        // 2*16 = 68px; a zero or negative count gives 0.
        return circleCount <= 0 ? 0 : circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 第 index 个圆点圆心的横坐标
     */
    private float circleX(int index) {
        // Centres the row in the view: in a 100px-wide view the 68px row starts at 16px, so circle
        // 0 is at 22px and circle 1 at 50px.
        float start = (getWidth() - contentWidth()) / 2f + radius;
        return start + index * (radius * 2 + circleSpacing);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // indicatorX is an absolute coordinate derived from the width, so it is recomputed
        // whenever the size changes.
        indicatorX = circleX(currentIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(circleX(i), centerY, radius, paint);
        }
        paint.setColor(circleHighLightColor);
        // Drawn last so the highlight covers the normal circle beneath it.
        canvas.drawCircle(indicatorX, centerY, radius, paint);
    }

    // ---------------- 点击 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what makes the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only if the finger moved no more than the touch slop on each
                // axis. The nearest circle is chosen by horizontal distance alone, with ties going
                // to the lower index, so taps in gaps or padding still pick a circle.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    int nearest = 0;
                    float minDistance = Float.MAX_VALUE;
                    for (int i = 0; i < circleCount; i++) {
                        float distance = Math.abs(circleX(i) - event.getX());
                        if (distance < minDistance) {
                            minDistance = distance;
                            nearest = i;
                        }
                    }
                    circleClickListener.onClick(nearest);
                }
                return true;
        }
        return true;
    }

    // ---------------- IPagerNavigator ----------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        // Positions beyond the count wrap around: with three circles, page 7 maps to circle 1.
        int current = position % circleCount;
        int next = (current + 1) % circleCount;
        float from = circleX(current);
        // Scrolling from the last circle toward circle 0 keeps the highlight in place instead of
        // sliding back across the row: with three circles, position 2 gives current 2 and next 0,
        // so from equals to.
        float to = next == 0 && current != 0 ? from : circleX(next);
        // An offset of 0.25 places the highlight a quarter of the way toward the next circle.
        indicatorX = from + (to - from) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) {
            return;
        }
        currentIndex = position % circleCount;
        indicatorX = circleX(currentIndex);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        indicatorX = circleX(currentIndex);
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Clamps the index into the new count, or to 0 when there are no circles.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        indicatorX = circleX(currentIndex);
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
