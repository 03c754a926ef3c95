/*
 * Carries the paging state shared by page beans: whether this page is the final one, and how many
 * pages exist. Each subclass declares its own content list.
 */
package com.dornero.beans;

/**
 * 分页列表的分页信息，content 由子类给出
 */
public class ContentBean {
    /**
     * Defaults to false, so a page whose flag was never set reads as having more pages.
     */
    private boolean last;
    private int totalPages;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
