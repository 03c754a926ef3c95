/*
 * Keeps pull-to-refresh from taking horizontal drags, so a child pager can swipe. Once a gesture
 * moves farther sideways than vertically and beyond the touch slop, it is marked horizontal and is
 * not intercepted for the rest of that gesture. Every other event goes to the normal refresh
 * interception.
 */
package com.dornero.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含 ViewPager（横向滑动）的下拉刷新：横向拖动时不拦截，交给 ViewPager
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean draggingHorizontally;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's minimum distance before a move counts as a drag, scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts undecided.
                draggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal, it stays uninterrupted even if it later turns
                // vertical.
                if (draggingHorizontally) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 16, moving 20 px sideways and 5 down counts as
                // horizontal, while 10 sideways and 2 down is still within the slop and falls
                // through to the parent.
                if (dx > touchSlop && dx > dy) {
                    draggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the decision as the gesture ends.
                draggingHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
