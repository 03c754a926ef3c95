/*
 * Home-list entry that wraps a single WareBean; the no-arg constructor leaves it null until
 * setWareBean is called.
 */
package com.dornero.function.home.entity;

import com.dornero.beans.WareBean;

public class HomeNormalEntity extends HomeBaseEntity {

    private WareBean wareBean;
    public HomeNormalEntity(){
    }

    public HomeNormalEntity(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    public WareBean getWareBean() {
        return wareBean;
    }

    public void setWareBean(WareBean wareBean) {
        this.wareBean = wareBean;
    }
}
