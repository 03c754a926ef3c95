/*
 * Integer tags that identify each event type on the event bus; the event classes return one of
 * these from getTag, so the values must stay distinct.
 */
package com.dornero.event;

/**
 * @功能描述 ：EventBus的TAG
 */

public class EventTag {

    public static final int PRODUCT_MSG_EVENT = 1;

    public static final int PRODUCT_COMMENT_DATA_EVENT = 2;

    public static final int HIDING_SCROLL_BOTTOM_EVENT = 3;

    public static final int MAIN_ACTIVITY_SWITCH_FRAGMENT_EVENT = 4;

    public static final int LOGIN_SUCCESS_EVENT = 5;

    public static final int NOTIFICATION_EVENT = 6;
}
