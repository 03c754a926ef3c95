/*
 * Holds the message section of the item detail page: the item and owner ids, the message count,
 * the messages and the layout id used to draw the section. resetData overwrites every field from
 * another ProductMsgEntity, which lets an existing section object take new contents in place.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.MessageBean;

import java.util.List;

/**
 * 物品详情页的留言：物品 id（物主 ownerId）的留言与留言数；
 * viewId 为显示用的布局（有留言时与没有留言时不同）
 */
public class ProductMsgEntity extends ProductBaseEntity {
    /**
     * Used as the layout choice, which differs depending on whether there are messages.
     */
    private int viewId;
    private String id;
    private String ownerId;
    private int totalElements;
    private List<MessageBean.ContentBean> content;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public List<MessageBean.ContentBean> getContent() {
        return content;
    }

    public void setContent(List<MessageBean.ContentBean> content) {
        this.content = content;
    }

    @Override
    public void resetData(ProductBaseEntity newData) {
        // Passing a different subtype fails here with ClassCastException.
        ProductMsgEntity data = (ProductMsgEntity) newData;
        this.viewId = data.viewId;
        this.id = data.id;
        this.ownerId = data.ownerId;
        this.totalElements = data.totalElements;
        // Assigns the same list reference rather than a copy, so both entities then share one
        // list.
        this.content = data.content;
    }
}
