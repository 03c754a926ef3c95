/*
 * Wraps a single ApplyDataBean.ContentData so it can be passed around as one value; the
 * no-argument constructor leaves the field null until setContentData is called.
 */
package com.dornero.function.flow.entity;

import com.dornero.beans.ApplyDataBean;

public class MyBorrowEntity {
    private ApplyDataBean.ContentData contentData;

    public MyBorrowEntity() {
    }

    public MyBorrowEntity(ApplyDataBean.ContentData contentData) {
        this.contentData = contentData;
    }

    public ApplyDataBean.ContentData getContentData() {
        return contentData;
    }

    public void setContentData(ApplyDataBean.ContentData contentData) {
        this.contentData = contentData;
    }
}
