package com.dornero.beans;

/**
 * 邀请（uc/invite）：invite 为邀请码。
 * 新页面由 BaseBean 取得它；旧页面直接解析接口返回，从 data 读它
 */
public class ShareUserBean {
    private String invite;
    private ShareUserBean data;

    public String getInvite() {
        return invite;
    }

    public ShareUserBean getData() {
        return data;
    }
}
