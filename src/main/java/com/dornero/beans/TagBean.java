/*
 * Describes a tag with a selected and a grey icon. It is Serializable because StuffBean, which is
 * serialized, keeps a list of these.
 */
package com.dornero.beans;

import java.io.Serializable;

/**
 * 标签：icon 为选中时的图标，grayIcon 为未选中时的图标
 */
public class TagBean implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String grayIcon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGrayIcon() {
        return grayIcon;
    }
}
