/*
 * Parcelable holder for one second-level classification, with its id, name and icon image, so that
 * lists of them can travel inside a CategoryBean parcel through that class's typed-list calls.
 * writeToParcel writes id, then name, then image, and the Parcel constructor must read them back
 * in exactly that order.
 */
package com.dornero.beans.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级分类：name 为名称，image 为图标
 */
public class Classification1Bean implements Parcelable {
    private long id;
    private String name;
    private String image;

    public Classification1Bean() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
    }

    protected Classification1Bean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
    }

    /**
     * CategoryBean rebuilds lists of this type by passing this creator to createTypedArrayList.
     */
    public static final Creator<Classification1Bean> CREATOR = new Creator<Classification1Bean>() {
        @Override
        public Classification1Bean createFromParcel(Parcel source) {
            return new Classification1Bean(source);
        }

        @Override
        public Classification1Bean[] newArray(int size) {
            return new Classification1Bean[size];
        }
    };
}
