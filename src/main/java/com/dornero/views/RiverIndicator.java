/*
 * A custom view that keeps a tab count set by callers and a selected position, and draws nothing
 * beyond what the base View draws.
 */
package com.dornero.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RiverIndicator extends View {
    private int mCount; // tab数量
    private int mCurrentIndex; //当前选中的位置

    public RiverIndicator(Context context) {
        super(context);
    }

    public RiverIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiverIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the count as given, with no range check and no redraw request.
     */
    public void setCount(int pCount) {

        mCount = pCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
