/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh empty object. Any field added must be written and read
 * in both places, in the same order.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家物品的物主（商家）
 */
public class BusinessUserBean implements Parcelable {
    public BusinessUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BusinessUserBean(Parcel in) {
    }

    public static final Creator<BusinessUserBean> CREATOR = new Creator<BusinessUserBean>() {
        @Override
        public BusinessUserBean createFromParcel(Parcel source) {
            return new BusinessUserBean(source);
        }

        @Override
        public BusinessUserBean[] newArray(int size) {
            return new BusinessUserBean[size];
        }
    };
}
