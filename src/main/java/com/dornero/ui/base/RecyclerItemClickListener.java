/*
 * Turns taps and long presses on RecyclerView rows into position callbacks by passing every
 * intercepted touch event to a gesture detector, without ever claiming the event stream. Both
 * detector callbacks find the child under the touch point and map it to its adapter position. They
 * report it only when a listener is set and the position is valid.
 */
package com.dornero.ui.base;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目的点击 / 长按监听
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetectorCompat gestureDetector;
    private final OnItemClickListener listener;

    public RecyclerItemClickListener(final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // getChildAdapterPosition yields NO_POSITION when the child no longer maps to
                    // an adapter position, and such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.listener.onItemClick(child, position);
                    }
                }
                // Marks the tap handled for the detector only; RecyclerView is unaffected because
                // interception is never claimed.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.listener.onItemLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps RecyclerView scrolling and child clicks working, and it means
        // RecyclerView never routes events to onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
