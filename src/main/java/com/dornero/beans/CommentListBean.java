/*
 * Covers two response shapes in one class. Newer pages read content plus paging counts, while
 * older ones read code, message and a nested data page. The two nested comment types share fields
 * because CommentBean extends ContentBean, so code handling one can take either.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 一页评价（comment/list）。新页面由 BaseBean 取得，读 content 与分页信息；
 * 旧页面直接解析接口返回，读 code、message 与 data
 */
public class CommentListBean extends com.dornero.beans.ContentBean {
    /**
     * The parent is named in full because the nested ContentBean below hides that simple name
     * inside this class.
     */
    private List<ContentBean> content;
    private int numberOfElements;
    private int totalElements;
    private int code;
    private String message;
    private DataEntity data;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * 一条评价：author 为评价人，avgStar 为平均星级，content 为内容
     */
    public static class ContentBean {
        private UserBean author;
        /**
         * A float, so fractional star averages are kept.
         */
        private float avgStar;
        private String content;

        public UserBean getAuthor() {
            return author;
        }

        public float getAvgStar() {
            return avgStar;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * 旧页面读到的一页评价
     */
    public static class DataEntity {
        private List<CommentBean> content;
        private boolean last;

        public List<CommentBean> getContent() {
            return content;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * 旧页面的评价条目，与 {@link CommentListBean.ContentBean} 相同
         */
        public static class CommentBean extends CommentListBean.ContentBean {
        }
    }
}
