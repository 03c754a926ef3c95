/*
 * One shared bus event that tells listeners whether to hide or show something at the bottom, using
 * HIDE or SHOW as the value.
 */
package com.dornero.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * @功能描述 ：隐藏显底
 */

public class HidingScrollBottomEvent implements IBus.IEvent {

    private static HidingScrollBottomEvent mInstance;

    private int hideOrShow;
    public static final int HIDE = 1;
    public static final int SHOW = 2;

    private HidingScrollBottomEvent() {

    }

    private HidingScrollBottomEvent(int hideOrShow) {
        this.hideOrShow = hideOrShow;
    }

    public static HidingScrollBottomEvent getInstance(int event) {
        if (mInstance == null) {
            synchronized (HidingScrollBottomEvent.class) {
                mInstance = new HidingScrollBottomEvent();
            }
        }
        // The flag is overwritten on every call, so every caller gets the same object and it holds
        // whatever value was passed last.
        mInstance.hideOrShow = event;
        return mInstance;
    }


    public int getHideOrShow() {
        return hideOrShow;
    }

    @Override
    public int getTag() {
        return EventTag.HIDING_SCROLL_BOTTOM_EVENT;
    }
}
