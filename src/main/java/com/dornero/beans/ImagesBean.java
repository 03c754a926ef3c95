/*
 * Describes one item image and lets it travel in a Parcel. writeToParcel writes id, origin and
 * preview in that order, and the Parcel constructor reads them back in the same order. WareBean
 * relies on this when it parcels its image list.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物品图片：origin 为原图，preview 为预览图
 */
public class ImagesBean implements Parcelable {
    private int id;
    private String origin;
    private String preview;

    public ImagesBean() {
    }

    public int getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPreview() {
        return preview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.origin);
        dest.writeString(this.preview);
    }

    protected ImagesBean(Parcel in) {
        this.id = in.readInt();
        this.origin = in.readString();
        this.preview = in.readString();
    }

    /**
     * WareBean uses this through createTypedArrayList to rebuild each image of a parceled list.
     */
    public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
        @Override
        public ImagesBean createFromParcel(Parcel source) {
            return new ImagesBean(source);
        }

        @Override
        public ImagesBean[] newArray(int size) {
            return new ImagesBean[size];
        }
    };
}
