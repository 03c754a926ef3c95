/*
 * Holds the tag list response, with the TagBean list directly under data.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 tag/list 的返回
 */
public class TagListBean extends BaseEntity {
    private List<TagBean> data;

    public List<TagBean> getData() {
        return data;
    }
}
