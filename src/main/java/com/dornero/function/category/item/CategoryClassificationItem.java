/*
 * Holds one category name for the left-hand list, with a check flag that starts false and that
 * callers change through setCheck.
 */
package com.dornero.function.category.item;

/**
 * 分类页左侧的一个物品分类：名称和是否选中
 */
public class CategoryClassificationItem {

    private String title;
    private boolean check;

    public CategoryClassificationItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
