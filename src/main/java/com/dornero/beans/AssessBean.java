/*
 * Wraps one page of comments from the server. BaseEntity gives code and message, and data.content
 * holds the comments, each with author, text and item.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 comment/list（评价列表）的返回
 */
public class AssessBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一页评价
     */
    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一条评价：author 为评价人，wareVo 为评价的物品
         */
        public static class ContentBean {
            /**
             * AuthorBean is a separate type from the UserBean used as the author in
             * CommentListBean.
             */
            private AuthorBean author;
            private String content;
            private StuffBean wareVo;

            public AuthorBean getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public StuffBean getWareVo() {
                return wareVo;
            }
        }
    }
}
