/*
 * Enumerates action states. ACTION_0 to ACTION_9 and ACTION_99 carry their own number as status,
 * while every named action shares -1, so getStatus cannot tell those named constants apart.
 */
package com.dornero.enums;

/**
 * 说明：全局状态
 */

public enum ActionStatus {

    ACTION_0(0),
    ACTION_1(1),
    ACTION_2(2),
    ACTION_3(3),
    ACTION_4(4),
    ACTION_5(5),
    ACTION_6(6),
    ACTION_7(7),
    ACTION_8(8),
    ACTION_9(9),
    ACTION_99(99),


    /**
     * 继续租赁
     */
    ACTION_REMAIN(-1),
    /**
     * 马上联系
     */
    ACTION_CONTACT(-1),
    /**
     * 去评论
     */
    ACTION_COMMENT(-1),
    /**
     * 删除订单
     */
    ACTION_DELETE(-1),
    /**
     * 马上付款
     */
    ACTION_PAY(-1),
    /**
     * 商家追评
     */
    ACTION_APPEND(-1),
    /**
     * 继续租赁
     */
    ACTION_AGAIN(-1),
    ACTION_NONE(-1);

    private int status;

    ActionStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
