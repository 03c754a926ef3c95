/*
 * One page of favorites in the newer shape: paging comes from the top-level ContentBean, and each
 * entry holds a WareBean instead of a StuffBean.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 一页收藏（favor/list）
 */
public class FavorProductBean extends com.dornero.beans.ContentBean {
    /**
     * Inside this class, ContentBean resolves to the nested entry class, not to the top-level page
     * class named in the extends clause.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条收藏：收藏的物品
     */
    public static class ContentBean {
        private WareBean ware;

        public WareBean getWare() {
            return ware;
        }
    }
}
