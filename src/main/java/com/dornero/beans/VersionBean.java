package com.dornero.beans;

/**
 * 最新版本：version 为版本号，download 为安装包地址。
 * 新页面由 BaseBean 取得它；旧页面直接解析接口返回，从 data 读它
 */
public class VersionBean {
    private String version;
    private String download;
    private VersionBean data;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

    public VersionBean getData() {
        return data;
    }
}
