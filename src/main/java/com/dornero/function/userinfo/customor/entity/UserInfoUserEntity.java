/*
 * Wraps one UserBean as the user-profile entry at the top of a user's page, set once in the
 * constructor.
 */
package com.dornero.function.userinfo.customor.entity;

import com.dornero.beans.UserBean;

/**
 * 用户主页顶部的用户资料
 */
public class UserInfoUserEntity extends UserInfoBaseEntity {
    private UserBean userBean;

    public UserInfoUserEntity(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
