/*
 * Holds one page of borrow requests in the old response shape, with last marking the final page.
 * Entries are WantBorrowBean subclasses that add nothing. They get only Java's implicit no-arg
 * constructor, which calls WantBorrowBean's public one, because the Parcel constructor is not
 * inherited.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 borrow/publish_list、borrow/draft_list、search/find_borrow（求借列表）的返回
 */
public class WantBorringListBean extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页求借
     */
    public static class DataEntity {
        private List<WantBorrowingBean> content;
        private boolean last;

        public List<WantBorrowingBean> getContent() {
            return content;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * 旧页面的求借条目，与 {@link WantBorrowListBean.WantBorrowBean} 相同
         */
        public static class WantBorrowingBean extends WantBorrowListBean.WantBorrowBean {
        }
    }
}
