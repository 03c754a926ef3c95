/*
 * Holds one page of the user's own items, published or drafts, as plain StuffBean entries under
 * data.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 ware/publish_list、ware/draft_list（我发布的、草稿）的返回
 */
public class IPublishBean extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页物品
     */
    public static class DataEntity {
        private List<StuffBean> content;

        public List<StuffBean> getContent() {
            return content;
        }
    }
}
