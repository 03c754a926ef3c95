/*
 * Holds one page of favorites from the old favor/list response. Data wraps the page, and each
 * entry wraps one favorited StuffBean, reached as getData().getContent().get(i).getWare().
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 favor/list（收藏列表）的返回
 */
public class ConllectionListBean extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页收藏
     */
    public static class DataEntity {
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * 一条收藏：收藏的物品
         */
        public static class ContentEntity {
            private StuffBean ware;

            public StuffBean getWare() {
                return ware;
            }
        }
    }
}
