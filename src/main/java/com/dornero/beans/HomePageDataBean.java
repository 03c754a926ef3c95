/*
 * Pairs one UserBean with a list of WareBean: plain fields with accessors, and no parsing or
 * parceling of its own.
 */
package com.dornero.beans;

import java.util.List;

public class HomePageDataBean {

    private UserBean user;
    private List<WareBean> wares;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<WareBean> getWares() {
        return wares;
    }

    public void setWares(List<WareBean> wares) {
        this.wares = wares;
    }
}
