/*
 * Makes a single-line TextView scroll its text as a marquee without holding focus, by reporting
 * itself as focused and ignoring focus losses.
 */
package com.dornero.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行，无需获取焦点即可一直滚动
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // TextView runs a marquee only while the view is selected or focused, so the selection is
        // set at construction.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // 始终当作有焦点，跑马灯才会一直滚动
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus gains are passed on, and losses are dropped so the superclass never stops the
        // marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window-focus losses are dropped the same way, so the marquee keeps running while a
        // dialog or another window has focus.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
