/*
 * Draws a wrapping column of strings that the user drags vertically. setData copies the strings
 * and selects the middle one. onTouchEvent adds finger movement to moveLen; whenever moveLen
 * passes half an item spacing, it steps selectedIndex and takes one spacing off moveLen, so
 * moveLen stays within half a spacing of zero. onDraw paints the selected string moveLen from the
 * centre and its neighbours one spacing apart, each smaller and fainter with distance. On release
 * the listener gets the selected string at once, while an animation returns moveLen to zero.
 */
package com.dornero.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动的文字选择器：中间一项为选中项（字最大、最清楚），上下各项依距离渐小渐淡，首尾相接可一直滚动。
 * 设置数据后默认选中正中间的一项（size / 2），松手停下时回调 {@link onSelectListener#onSelect(String)}。
 */
public class PickerView extends View {

    /**
     * 文字间距与最小文字大小之比
     */
    private static final float SPACING_RATIO = 2.8f;

    private final List<String> data = new ArrayList<>();
    private int selectedIndex;
    private float maxTextSize;
    private float minTextSize;
    private final int textColor = Color.parseColor("#333333");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The finger's y from the previous event, so each ACTION_MOVE adds only the distance moved
     * since then.
     */
    private float lastDownY;
    /**
     * 文字整体的移动距离，正数向下
     */
    private float moveLen;
    private ValueAnimator resetAnimator;
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        // Middle index: 5 or 4 strings both give 2. An empty list gives 0, which onDraw and
        // onTouchEvent never read because they return early on empty data.
        selectedIndex = data.size() / 2;
        moveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(80), widthMeasureSpec);
        int height = resolveSize(dp(160), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At h = 160 px the middle text is about 26.7 px, the smallest 13.3 px, and itemSpacing()
        // about 37.3 px. Before this runs, all three are 0.
        maxTextSize = h / 6f;
        minTextSize = maxTextSize / 2f;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float itemSpacing() {
        return SPACING_RATIO * minTextSize;
    }

    // ---------------- 绘制 ----------------

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int size = data.size();
        drawText(canvas, data.get(selectedIndex), moveLen);
        // 上下各画到控件边缘为止，首尾循环
        int half = (int) (getHeight() / 2f / itemSpacing()) + 1;
        // half rows each way reach the edge: at h = 160 px, (int)(80 / 37.3) + 1 = 3. Adding size
        // before the second % keeps the upper index non-negative, e.g. selectedIndex 0, i = 1 and
        // size 5 give 4.
        for (int i = 1; i <= half && i < size; i++) {
            drawText(canvas, data.get(((selectedIndex - i) % size + size) % size), moveLen - i * itemSpacing());
            drawText(canvas, data.get((selectedIndex + i) % size), moveLen + i * itemSpacing());
        }
    }

    /**
     * @param offset 文字中心相对控件中心的竖直距离
     */
    private void drawText(Canvas canvas, String text, float offset) {
        // Scale is 1 at the centre and 0 from a quarter of the height outward. At h = 160 px an
        // offset of 37.3 gives 1 − (37.3 / 40)² ≈ 0.13, so about 15 px and alpha 137; offsets of
        // 40 px or more give 13.3 px and alpha 120.
        float scale = parabola(getHeight() / 4f, offset);
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setColor(textColor);
        // setColor also sets the alpha from the colour, so the fade has to come after it.
        paint.setAlpha((int) ((255 - 120) * scale + 120));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + offset;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // fm.top is negative and fm.bottom positive, so subtracting their mean puts the text's
        // vertical middle on y.
        float baseline = y - (fm.bottom / 2f + fm.top / 2f);
        canvas.drawText(text, x, baseline, paint);
    }

    /**
     * 抛物线：距中心 0 时为 1，距离 zero 及以外为 0
     */
    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    // ---------------- 触摸 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an unfinished snap-back from overwriting moveLen during the new drag.
                if (resetAnimator != null) {
                    resetAnimator.cancel();
                }
                lastDownY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                float spacing = itemSpacing();
                int size = data.size();
                // The spacing > 0 check keeps the loops finite before onSizeChanged has run. With
                // spacing 37.3, moveLen 20 passes 18.7, so the previous item is selected and
                // moveLen becomes −17.3. A jump to 60 steps twice, ending at about −14.6.
                while (spacing > 0 && moveLen > spacing / 2) {
                    // 向下滑：上一项成为选中项
                    selectedIndex = (selectedIndex - 1 + size) % size;
                    moveLen -= spacing;
                }
                while (spacing > 0 && moveLen < -spacing / 2) {
                    selectedIndex = (selectedIndex + 1) % size;
                    moveLen += spacing;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener runs right after the snap-back starts. selectedIndex no longer
                // changes, so the string it gets is final.
                resetPosition();
                if (selectListener != null) {
                    selectListener.onSelect(data.get(selectedIndex));
                }
                break;
        }
        return true;
    }

    /**
     * 选中项回到正中
     */
    private void resetPosition() {
        if (moveLen == 0) {
            return;
        }
        // Stored so that ACTION_DOWN can cancel it. Each frame writes moveLen and redraws.
        resetAnimator = ValueAnimator.ofFloat(moveLen, 0);
        resetAnimator.setDuration(150);
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        resetAnimator.start();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
