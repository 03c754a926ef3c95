/*
 * Holds one WareBean, set either through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.dornero.function.flow.entity;

import com.dornero.beans.WareBean;

public class MyPublishEntity {
    private WareBean wareBean;

    public MyPublishEntity() {
    }

    public MyPublishEntity(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    public WareBean getWareBean() {
        return wareBean;
    }

    public void setWareBean(WareBean wareBean) {
        this.wareBean = wareBean;
    }
}
