/*
 * Carries one ApplyDataBean.ContentData, the same shape as MyBorrowEntity but as a separate type;
 * the empty constructor leaves the field null until setContentData fills it.
 */
package com.dornero.function.flow.entity;

import com.dornero.beans.ApplyDataBean;

public class RelativeBorrowEntity {
    private ApplyDataBean.ContentData contentData;

    public RelativeBorrowEntity() {
    }

    public RelativeBorrowEntity(ApplyDataBean.ContentData contentData) {
        this.contentData = contentData;
    }

    public ApplyDataBean.ContentData getContentData() {
        return contentData;
    }

    public void setContentData(ApplyDataBean.ContentData contentData) {
        this.contentData = contentData;
    }
}
