/*
 * Maps the deposit coupon response to data.content, a list of coupons, each with amount,
 * threshold, end date, remark and status.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 接口 uc/coupon（我的押金券）的返回
 */
public class CashCard {
    /**
     * This class does not extend BaseEntity, so code and message from the response are not kept.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 押金券列表
     */
    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一张押金券：amount 为金额，押金满 limitAmount 可用，end 为到期日；
         * status 为 0 可用、1 已用、2 已过期
         */
        public static class ContentBean {
            private int id;
            private int amount;
            /**
             * The threshold is a string while amount is an int, so comparing them needs a parse
             * first.
             */
            private String limitAmount;
            /**
             * The end date is kept as the raw string from the response.
             */
            private String end;
            private String remark;
            private int status;

            public int getId() {
                return id;
            }

            public int getAmount() {
                return amount;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public String getEnd() {
                return end;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
