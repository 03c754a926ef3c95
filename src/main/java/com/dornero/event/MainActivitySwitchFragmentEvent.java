/*
 * A bus event carrying a target tab position under the main-activity switch tag. One lazily
 * created static instance is shared: getInstance(int) overwrites its position on every call, and
 * getInstance() leaves the position as it is. Because the object is reused, a subscriber that
 * reads it later sees the latest position, not the one set when it was posted.
 */
package com.dornero.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * @功能描述 ：跳转到主Activity对应Fragment页面
 */

public class MainActivitySwitchFragmentEvent implements IBus.IEvent {

    private static MainActivitySwitchFragmentEvent mInstance;

    private int targetTabPosition;

    private MainActivitySwitchFragmentEvent() {

    }

    private MainActivitySwitchFragmentEvent(int targetTabPosition) {
        this.targetTabPosition = targetTabPosition;
    }

    /**
     * On first creation the position is 0; after that it keeps whatever getInstance(int) or the
     * setter last stored.
     */
    public static MainActivitySwitchFragmentEvent getInstance() {
        if (mInstance == null) {
            mInstance = new MainActivitySwitchFragmentEvent();
        }
        return mInstance;
    }

    public static MainActivitySwitchFragmentEvent getInstance(int targetTabId) {
        if (mInstance == null) {
            mInstance = new MainActivitySwitchFragmentEvent(targetTabId);
        }
        // Needed because an existing instance skips the constructor, so without this the previous
        // position would remain.
        mInstance.targetTabPosition = targetTabId;
        return mInstance;
    }


    @Override
    public int getTag() {
        return EventTag.MAIN_ACTIVITY_SWITCH_FRAGMENT_EVENT;
    }

    public int getTargetTabPosition() {
        return targetTabPosition;
    }

    public void setTargetTabPosition(int targetTabPosition) {
        this.targetTabPosition = targetTabPosition;
    }
}
