/*
 * Holds one page of comments on items. It adds the number of entries on this page and the total
 * across all pages to the paging fields it inherits. Each entry carries the comment id, text,
 * creation time, its author as a UserBean and the WareBean it belongs to.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 一页留言（ware_comment/list）
 */
public class MessageBean extends com.dornero.beans.ContentBean {
    /**
     * Here ContentBean resolves to the nested entry class, not to the top-level page class named
     * in the extends clause.
     */
    private List<ContentBean> content;
    private int numberOfElements;
    private int totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * 一条留言：author 为留言人，ware 为留言的物品
     */
    public static class ContentBean {
        private String id;
        private UserBean author;
        private String content;
        private String created;
        private WareBean ware;

        public String getId() {
            return id;
        }

        public UserBean getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public WareBean getWare() {
            return ware;
        }
    }
}
