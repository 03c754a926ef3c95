package com.dornero.beans;

/**
 * 网页经 fetchMessage 传来的跳转：type 为 1 时打开物品 id，为 2 时搜索 keyword
 */
public class WebJsonBean {
    private int type;
    private long id;
    private String keyword;

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }
}
