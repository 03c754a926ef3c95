/*
 * Describes an item in the newer shape and lets it travel as a Parcelable together with its
 * images, tags and owner. writeToParcel writes seventeen values in declaration order, and the
 * Parcel constructor reads them back in that same order. Images and tags go through the ImagesBean
 * and TagsBean CREATORs, and the owner goes as a nested UserBean.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物品
 */
public class WareBean implements Parcelable {
    /**
     * id, coordinates, price, deposit, lendMode and deleted are Strings here, while StuffBean
     * keeps id, coordinates, price, deposit and lendMode as numbers. Callers parse them before
     * arithmetic, and a missing value is null, not 0.
     */
    private String id;
    private String name;
    private String description;
    private String address;
    private String lat;
    private String lon;
    private String price;
    private int priceMode;
    private String deposit;
    private String lendMode;
    private int status;
    private String deleted;
    private int favors;
    private boolean favor;
    private List<ImagesBean> images;
    private List<TagsBean> tags;
    private UserBean user;

    public WareBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getLendMode() {
        return lendMode;
    }

    public int getStatus() {
        return status;
    }

    public String getDeleted() {
        return deleted;
    }

    public int getFavors() {
        return favors;
    }

    public boolean isFavor() {
        return favor;
    }

    /**
     * Only favor, id and name can be changed. favors has no setter, so toggling favor locally
     * leaves the count as it was.
     */
    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public UserBean getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.price);
        dest.writeInt(this.priceMode);
        dest.writeString(this.deposit);
        dest.writeString(this.lendMode);
        dest.writeInt(this.status);
        dest.writeString(this.deleted);
        dest.writeInt(this.favors);
        // The boolean is written as a byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.favor ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size, then each element through its own writeToParcel. A
        // null list comes back null, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.user, flags);
    }

    protected WareBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.price = in.readString();
        this.priceMode = in.readInt();
        this.deposit = in.readString();
        this.lendMode = in.readString();
        this.status = in.readInt();
        this.deleted = in.readString();
        this.favors = in.readInt();
        this.favor = in.readByte() != 0;
        // createTypedArrayList rebuilds elements with each class's CREATOR and reads the lists in
        // the order they were written, images before tags.
        this.images = in.createTypedArrayList(ImagesBean.CREATOR);
        this.tags = in.createTypedArrayList(TagsBean.CREATOR);
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    public static final Creator<WareBean> CREATOR = new Creator<WareBean>() {
        @Override
        public WareBean createFromParcel(Parcel source) {
            return new WareBean(source);
        }

        @Override
        public WareBean[] newArray(int size) {
            return new WareBean[size];
        }
    };
}
