/*
 * Wraps a home-page response: the BaseEntity fields plus a data payload carrying a user and a list
 * of StuffBean wares.
 */
package com.dornero.beans;

import java.io.Serializable;
import java.util.List;

public class HomePageEntity extends BaseEntity implements Serializable {

    private HomePageData data;

    public HomePageData getData() {
        return data;
    }

    public void setData(HomePageData data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, each instance keeps a reference to its enclosing
     * HomePageEntity, which must also be Serializable.
     */
    public class HomePageData implements Serializable {
        private UserBean.User user;
        private List<StuffBean> wares;

        public UserBean.User getUser() {
            return user;
        }

        public void setUser(UserBean.User user) {
            this.user = user;
        }

        public List<StuffBean> getWares() {
            return wares;
        }

        public void setWares(List<StuffBean> wares) {
            this.wares = wares;
        }
    }

}
