/*
 * Wraps one CommentListBean.ContentBean. The no-argument constructor leaves it null until
 * setContentBean is called. Unlike the ProductBaseEntity subtypes, it has no resetData.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.CommentListBean;

public class ProductCommentDetailEntity {
    private CommentListBean.ContentBean contentBean;

    public ProductCommentDetailEntity(CommentListBean.ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public ProductCommentDetailEntity() {
    }

    public CommentListBean.ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(CommentListBean.ContentBean contentBean) {
        this.contentBean = contentBean;
    }
}
