/*
 * Wraps one WareBean as a user-info entity. The field is mutable and stays null when the
 * no-argument constructor is used.
 */
package com.dornero.function.userinfo.customor.entity;

import com.dornero.beans.WareBean;

public class UserInfoWareEntity extends UserInfoBaseEntity {
    private WareBean wareBean;

    public UserInfoWareEntity() {
    }

    public UserInfoWareEntity(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    public WareBean getWareBean() {
        return wareBean;
    }

    public void setWareBean(WareBean wareBean) {
        this.wareBean = wareBean;
    }
}
