/*
 * Holds the comments section of the item detail page: the item's wareId, its first comments and
 * the paging counters. resetData copies every field from another instance, so a section object can
 * be refreshed in place.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.CommentListBean;

import java.util.List;

/**
 * 物品详情页的评价：物品 wareId 的前几条评价与评价的分页信息
 */
public class ProductCommentDataEntity extends ProductBaseEntity {
    private String wareId;
    private int numberOfElements;
    private int totalPages;
    private int totalElements;
    private List<CommentListBean.ContentBean> content;

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    /**
     * totalPages and totalElements have setters but no getters here, so they only leave the object
     * through resetData.
     */
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public List<CommentListBean.ContentBean> getContent() {
        return content;
    }

    public void setContent(List<CommentListBean.ContentBean> content) {
        this.content = content;
    }

    @Override
    public void resetData(ProductBaseEntity newData) {
        // The cast throws ClassCastException if newData is a different ProductBaseEntity subtype.
        ProductCommentDataEntity data = (ProductCommentDataEntity) newData;
        this.wareId = data.wareId;
        this.numberOfElements = data.numberOfElements;
        this.totalPages = data.totalPages;
        this.totalElements = data.totalElements;
        // The list is shared by reference, not copied, so later changes to data's list also show
        // up here.
        this.content = data.content;
    }
}
