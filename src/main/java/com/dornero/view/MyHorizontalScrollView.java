/*
 * Adds one settable listener to a HorizontalScrollView that receives every scroll offset change,
 * with the same new and old offsets the platform passes to onScrollChanged.
 */
package com.dornero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动位置的 HorizontalScrollView
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view already at its new position;
        // with no listener set, the change is simply not reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.scrollChange(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void scrollChange(int l, int t, int oldl, int oldt);
    }
}
