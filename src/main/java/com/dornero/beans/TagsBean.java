/*
 * Describes one keyword tag of an item and parcels it as id then name. The Parcel constructor
 * reads in that same order. WareBean rebuilds its tag list through this CREATOR.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物品的标签（关键字）
 */
public class TagsBean implements Parcelable {
    private int id;
    private String name;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
     * restores it.
     */
    public TagsBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected TagsBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
        @Override
        public TagsBean createFromParcel(Parcel source) {
            return new TagsBean(source);
        }

        @Override
        public TagsBean[] newArray(int size) {
            return new TagsBean[size];
        }
    };
}
