/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the superclass and
 * reports the event as not handled instead of letting the exception propagate.
 */
package com.dornero.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片浏览用的 ViewPager：图片缩放手势（多指）时 ViewPager 会抛出 pointerIndex 越界，这里吞掉这些异常
 */
public class MyImageViewPager extends ViewPager {

    public MyImageViewPager(Context context) {
        super(context);
    }

    public MyImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, such as the zoomable image, for
            // this gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager did not consume this event.
            return false;
        }
    }
}
