/*
 * Holds one "all categories" entry shown on the home page and carries it between Android
 * components through a Parcel. The public constructor sets the id, a local drawable, the display
 * text and the search id. The protected Parcel constructor, reached through CREATOR, restores
 * every field, including pic, in the exact order writeToParcel emits them. Only resId, pic,
 * content and searchId have getters.
 */
package com.dornero.function.home.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * 首页“全部分类”中的一个场景：content 为名称，searchId 为搜索用的场景 id；
 * 图片为网络图 pic，没有时为本地图 resId
 */
public class HomeAllCategoryEntity implements Parcelable {
    /**
     * Written to and read from the Parcel but not exposed through any getter.
     */
    private String id;
    private @DrawableRes
    int resId;
    /**
     * Not set by the public constructor, so it only gets a value when it is restored from a
     * Parcel.
     */
    private String pic;
    private String content;
    private String searchId;

    public HomeAllCategoryEntity(String id, @DrawableRes int resId, String content, String searchId) {
        this.id = id;
        this.resId = resId;
        this.content = content;
        this.searchId = searchId;
    }

    public int getResId() {
        return resId;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getSearchId() {
        return searchId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, resId, pic, content, searchId is a contract: the Parcel constructor reads
        // the fields back in the same sequence, and reordering either side silently shifts values
        // into the wrong fields.
        dest.writeString(this.id);
        dest.writeInt(this.resId);
        dest.writeString(this.pic);
        dest.writeString(this.content);
        dest.writeString(this.searchId);
    }

    protected HomeAllCategoryEntity(Parcel in) {
        this.id = in.readString();
        this.resId = in.readInt();
        this.pic = in.readString();
        this.content = in.readString();
        this.searchId = in.readString();
    }

    /**
     * The framework finds this static CREATOR by reflection to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<HomeAllCategoryEntity> CREATOR = new Creator<HomeAllCategoryEntity>() {
        @Override
        public HomeAllCategoryEntity createFromParcel(Parcel source) {
            return new HomeAllCategoryEntity(source);
        }

        @Override
        public HomeAllCategoryEntity[] newArray(int size) {
            return new HomeAllCategoryEntity[size];
        }
    };
}
