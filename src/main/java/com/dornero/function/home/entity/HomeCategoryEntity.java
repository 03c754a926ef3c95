/*
 * Holds the data for one category block as three parallel arrays: index i of ids, contents and
 * headResIds describes the same slot. The full constructor fills exactly four slots; the setters
 * can swap any array for one of another length.
 */
package com.dornero.function.home.entity;

import android.support.annotation.DrawableRes;

public class HomeCategoryEntity extends HomeBaseEntity {

    /**
     * Parallel with contents and headResIds: all three start with length 4, and slot i reads the
     * same index in each.
     */
    private String[] ids = new String[4];
    private String[] contents = new String[4];
    private @DrawableRes
    int[] headResIds = new int[4];

    /**
     * Leaves all four ids and contents null and every drawable resource id 0.
     */
    public HomeCategoryEntity(){
    }

    /**
     * Arguments come in per-slot triples (id, text, drawable), and the triple numbered n is stored
     * at index n of each array.
     */
    public HomeCategoryEntity(String id0, String c0, @DrawableRes int resId0, String id1, String c1, @DrawableRes int resId1,
                              String id2, String c2, @DrawableRes int resId2, String id3, String c3, @DrawableRes int resId3) {
        this.ids[0] = id0;
        this.ids[1] = id1;
        this.ids[2] = id2;
        this.ids[3] = id3;
        this.contents[0] = c0;
        this.contents[1] = c1;
        this.contents[2] = c2;
        this.contents[3] = c3;
        this.headResIds[0] = resId0;
        this.headResIds[1] = resId1;
        this.headResIds[2] = resId2;
        this.headResIds[3] = resId3;
    }

    public int[] getHeadResIds() {
        return headResIds;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through the getter; its length
     * is not checked against ids or contents.
     */
    public void setHeadResIds(int[] headResIds) {
        this.headResIds = headResIds;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String[] getContents() {
        return contents;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }
}
