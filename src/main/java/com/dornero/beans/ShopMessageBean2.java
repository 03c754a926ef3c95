/*
 * Holds one page of comments on a single item, in the old response shape. The page carries its own
 * totalPages instead of inheriting it, and each entry has only the comment text and its author as
 * UserBean.User.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 ware_comment/list（物品的留言）的返回
 */
public class ShopMessageBean2 extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一页留言
     */
    public static class DataBean {
        private List<ContentBean> content;
        private int totalPages;

        public List<ContentBean> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }

        /**
         * 一条留言：author 为留言人
         */
        public static class ContentBean {
            private UserBean.User author;
            private String content;

            public UserBean.User getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
