/*
 * Provides one shared touch listener that dims a view to 60% opacity while it is pressed and
 * restores full opacity on release or cancel.
 */
package com.dornero.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时变暗的触摸效果
 */
public class ViewPressedUtil {

    private static final float PRESSED_ALPHA = 0.6f;

    /**
     * 按下时降低透明度，抬起或取消时恢复；不消费事件，点击照常触发
     */
    public static final View.OnTouchListener TouchPress = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getActionMasked strips the pointer index bits, so a second finger going down
            // (ACTION_POINTER_DOWN) falls into the default case and changes nothing.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
