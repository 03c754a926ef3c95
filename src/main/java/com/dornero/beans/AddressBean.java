/*
 * Holds one address and passes it between screens as a Parcelable. writeToParcel and the Parcel
 * constructor write and read the fields in the same fixed order, and CREATOR rebuilds the object
 * on the other side. Adding a field means adding it at the same point in both methods.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货/交易地址。isDefault 为 "1" 时是默认地址
 */
public class AddressBean implements Parcelable {
    /**
     * No setter; in the shown code only the Parcel constructor fills it.
     */
    private long id;
    private String name;
    private String mobile;
    private String address;
    private String addressDetail;
    private double lat;
    private double lon;
    /**
     * A string flag rather than a boolean, so compare it with "1".
     */
    private String isDefault;

    public AddressBean() {
    }

    /**
     * 旧页面的叫法：即详细地址 addressDetail
     */
    public String getAddressInfo() {
        return addressDetail;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. Null strings are written and read
        // back as null.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.addressDetail);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.isDefault);
    }

    protected AddressBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.addressDetail = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.isDefault = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            // Called by the platform when unparcelling, for example from Intent extras.
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
