/*
 * Holds one int value, set in the constructor and returned unchanged by getMsg.
 */
package com.dornero.listenter;

/**
 * EventBus 事件：物品删除后通知列表移除对应位置的条目
 */
public class FirstEvent {

    private int msg;

    public FirstEvent(int msg) {
        this.msg = msg;
    }

    /**
     * @return 被删除物品在列表中的位置
     */
    public int getMsg() {
        return msg;
    }
}
