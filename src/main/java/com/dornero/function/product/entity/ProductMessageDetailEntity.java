/*
 * Wraps one MessageBean.ContentBean; ProductMessageDetailAdapter reads it with getBean for each
 * row, and the no-argument constructor leaves it null.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.MessageBean;

public class ProductMessageDetailEntity {
    private MessageBean.ContentBean bean;

    public ProductMessageDetailEntity(MessageBean.ContentBean bean) {
        this.bean = bean;
    }

    public ProductMessageDetailEntity() {
    }

    public MessageBean.ContentBean getBean() {
        return bean;
    }

    public void setBean(MessageBean.ContentBean bean) {
        this.bean = bean;
    }
}
