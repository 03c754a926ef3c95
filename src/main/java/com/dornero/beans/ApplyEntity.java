/*
 * Holds the reply of the older apply endpoint. data wraps one page, and its content list has one
 * ContentData per application, with the ware and both users nested inside. Fields are read back
 * through getters. Only status and claimPrice have setters, so those two are the only values a
 * caller can change on an application it has already received.
 */
package com.dornero.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 旧接口 apply（申请/借用/赔偿/评价列表）的返回
 */
public class ApplyEntity extends BaseEntity {
    /**
     * Null until something fills it; nothing in this class sets it.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页申请
     */
    public static class DataEntity {
        private List<ContentData> content;

        /**
         * May be null or empty; callers that index into it must check first.
         */
        public List<ContentData> getContent() {
            return content;
        }
    }

    /**
     * 一条借用申请：user 为借用人，target 为物主，ware 为物品；
     * number 为借用时长（以 warePriceMode 计），claimPrice/reason 为赔偿金额与损坏描述；
     * commented 为评价状态，userCommentId/targetCommentId 为双方评价的 id
     */
    public static class ContentData implements Serializable {
        private int id;
        private StuffBean ware;
        private UserBean.User user;
        private UserBean.User target;
        private int status;
        private String created;
        private int number;
        private int warePrice;
        private int warePriceMode;
        private int wareDeposit;
        private int depositPayment;
        private int depositLoan;
        private int claimPrice;
        private String reason;
        private int commented;
        private String userCommentId;
        private String targetCommentId;

        public int getId() {
            return id;
        }

        public StuffBean getWare() {
            return ware;
        }

        public UserBean.User getUser() {
            return user;
        }

        public UserBean.User getTarget() {
            return target;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this object in memory; nothing here sends the new status anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated() {
            return created;
        }

        public int getNumber() {
            return number;
        }

        public int getWarePrice() {
            return warePrice;
        }

        public int getWarePriceMode() {
            return warePriceMode;
        }

        public int getWareDeposit() {
            return wareDeposit;
        }

        public int getDepositLoan() {
            return depositLoan;
        }

        public int getClaimPrice() {
            return claimPrice;
        }

        /**
         * Like setStatus, a local change to the received copy only.
         */
        public void setClaimPrice(int claimPrice) {
            this.claimPrice = claimPrice;
        }

        public String getReason() {
            return reason;
        }

        public int getCommented() {
            return commented;
        }

        public String getUserCommentId() {
            return userCommentId;
        }

        public String getTargetCommentId() {
            return targetCommentId;
        }
    }
}
