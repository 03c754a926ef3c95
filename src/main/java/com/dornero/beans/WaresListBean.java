/*
 * Holds the response of the old borrow/wares call: data wraps one page whose content lists items
 * that can be lent against a borrow request, alongside a last flag for that page.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 borrow/wares（可借给某条求借的物品）的返回
 */
public class WaresListBean extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页物品
     */
    public static class DataEntity {
        private List<CanBorrowingBean> content;
        private boolean last;

        public List<CanBorrowingBean> getContent() {
            return content;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * 可借给求借人的物品，与 {@link StuffBean} 相同
         */
        public static class CanBorrowingBean extends StuffBean {
        }
    }
}
