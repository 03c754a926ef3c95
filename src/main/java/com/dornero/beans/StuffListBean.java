/*
 * Holds one page of items in the old response shape under data, along with the last and size
 * values reported for that page.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口的物品列表返回
 */
public class StuffListBean extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * 一页物品
     */
    public static class DataEntity {
        private List<StuffBean> content;
        private boolean last;
        private int size;

        public List<StuffBean> getContent() {
            return content;
        }

        public boolean isLast() {
            return last;
        }

        public int getSize() {
            return size;
        }
    }
}
