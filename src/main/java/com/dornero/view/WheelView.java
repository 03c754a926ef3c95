/*
 * Adapts this package's older adapter and listener types to the picker WheelView. Each setter or
 * add method wraps its argument in the picker's own type, and the wrapper forwards calls to it.
 */
package com.dornero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dornero.ui.widget.picker.wheel.adapter.AbstractWheelTextAdapter;

/**
 * 旧版页面的滚轮：与 {@link com.dornero.ui.widget.picker.wheel.WheelView} 相同，
 * 另接受本包的文字适配器 {@link WheelAdapter} 与本包的滚动 / 变化监听
 */
public class WheelView extends com.dornero.ui.widget.picker.wheel.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(final WheelAdapter adapter) {
        // Each call builds a new text adapter whose item text and count are read from the given
        // adapter whenever the wheel asks, not copied.
        setViewAdapter(new AbstractWheelTextAdapter(getContext()) {
            @Override
            protected CharSequence getItemText(int index) {
                return adapter.getItem(index);
            }

            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }
        });
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.dornero.ui.widget.picker.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.dornero.ui.widget.picker.wheel.WheelView wheel, int oldValue, int newValue) {
                // Passes this subclass instance rather than the picker-typed wheel argument, so
                // the old listeners receive the type they declare; the old and new values pass
                // through unchanged.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        addScrollingListener(new com.dornero.ui.widget.picker.wheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.dornero.ui.widget.picker.wheel.WheelView wheel) {
                // Both scroll callbacks forward this instance in the same way as the changed
                // listener does.
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.dornero.ui.widget.picker.wheel.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
