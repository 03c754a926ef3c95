/*
 * Holds one page of comments the user received, in the old response shape. Each entry pairs the
 * comment text with an AuthorBean and the StuffBean it was left on. Unlike MessageBean, entries
 * carry no id or creation time.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 ware_comment/list_by_user（我收到的留言）的返回
 */
public class MassageBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一页留言
     */
    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一条留言：author 为留言人，ware 为留言的物品
         */
        public static class ContentBean {
            private AuthorBean author;
            private String content;
            private StuffBean ware;

            public AuthorBean getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public StuffBean getWare() {
                return ware;
            }
        }
    }
}
