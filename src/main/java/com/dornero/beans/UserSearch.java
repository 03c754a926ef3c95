/*
 * Holds one page of users found by name search. Each entry is a UserBean.User subclass that adds
 * nothing, so it exposes the same fields and setters.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 search/find_username（搜索用户）的返回
 */
public class UserSearch extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一页用户
     */
    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 搜到的用户，与 {@link UserBean.User} 相同
         */
        public static class ContentBean extends UserBean.User {
        }
    }
}
