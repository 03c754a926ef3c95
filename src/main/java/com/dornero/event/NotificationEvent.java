/*
 * A bus event carrying a number under the notification tag.
 */
package com.dornero.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * @功能描述 ：通知
 */

public class NotificationEvent implements IBus.IEvent {

    public static NotificationEvent instance;

    private int eventNumber;

    private NotificationEvent(int eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * Each call builds a new event and also stores it in the public static instance field,
     * replacing the previous one.
     */
    public static NotificationEvent newInstance(int eventNumber) {
        instance = new NotificationEvent(eventNumber);
        return instance;
    }

    public int getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(int eventNumber) {
        this.eventNumber = eventNumber;
    }

    @Override
    public int getTag() {
        return EventTag.NOTIFICATION_EVENT;
    }
}
