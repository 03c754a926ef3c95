/*
 * Holds a product's handover details: an address string, a distance string and four flags for
 * blitz express, store pickup, trading meet and express. As a ProductBaseEntity it can be
 * refreshed in place through resetData, and as a Parcelable it can be passed in a Parcel.
 * writeToParcel and the Parcel constructor must use the same order: two strings, then four bytes
 * in the flag order above. resetData copies every field from another instance, so code holding
 * this object sees the new values without swapping references.
 */
package com.dornero.function.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExpressInfoEntity extends ProductBaseEntity implements Parcelable {

    private String productExpressAddr;
    private String productExpressDist;
    private boolean productExpressHaveBlitzExpress;
    private boolean productExpressHaveStorePickup;
    private boolean productExpressHaveTradingMeet;
    private boolean productExpressHaveExpress;

    /**
     * Leaves both strings null and all four flags false.
     */
    public ProductExpressInfoEntity() {
    }

    public ProductExpressInfoEntity(String productExpressAddr, String productExpressDist, boolean productExpressHaveBlitzExpress, boolean productExpressHaveStorePickup, boolean productExpressHaveTradingMeet, boolean productExpressHaveExpress) {
        this.productExpressAddr = productExpressAddr;
        this.productExpressDist = productExpressDist;
        this.productExpressHaveBlitzExpress = productExpressHaveBlitzExpress;
        this.productExpressHaveStorePickup = productExpressHaveStorePickup;
        this.productExpressHaveTradingMeet = productExpressHaveTradingMeet;
        this.productExpressHaveExpress = productExpressHaveExpress;
    }

    public String getProductExpressAddr() {
        return productExpressAddr;
    }

    public void setProductExpressAddr(String productExpressAddr) {
        this.productExpressAddr = productExpressAddr;
    }

    public String getProductExpressDist() {
        return productExpressDist;
    }

    public void setProductExpressDist(String productExpressDist) {
        this.productExpressDist = productExpressDist;
    }

    public boolean isProductExpressHaveBlitzExpress() {
        return productExpressHaveBlitzExpress;
    }

    public void setProductExpressHaveBlitzExpress(boolean productExpressHaveBlitzExpress) {
        this.productExpressHaveBlitzExpress = productExpressHaveBlitzExpress;
    }

    public boolean isProductExpressHaveStorePickup() {
        return productExpressHaveStorePickup;
    }

    public void setProductExpressHaveStorePickup(boolean productExpressHaveStorePickup) {
        this.productExpressHaveStorePickup = productExpressHaveStorePickup;
    }

    public boolean isProductExpressHaveTradingMeet() {
        return productExpressHaveTradingMeet;
    }

    public void setProductExpressHaveTradingMeet(boolean productExpressHaveTradingMeet) {
        this.productExpressHaveTradingMeet = productExpressHaveTradingMeet;
    }

    public boolean isProductExpressHaveExpress() {
        return productExpressHaveExpress;
    }

    public void setProductExpressHaveExpress(boolean productExpressHaveExpress) {
        this.productExpressHaveExpress = productExpressHaveExpress;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productExpressAddr);
        dest.writeString(this.productExpressDist);
        // Each flag is written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.productExpressHaveBlitzExpress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productExpressHaveStorePickup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productExpressHaveTradingMeet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productExpressHaveExpress ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If only one side is reordered,
     * values land in the wrong fields, for example the distance ends up in the address.
     */
    protected ProductExpressInfoEntity(Parcel in) {
        this.productExpressAddr = in.readString();
        this.productExpressDist = in.readString();
        this.productExpressHaveBlitzExpress = in.readByte() != 0;
        this.productExpressHaveStorePickup = in.readByte() != 0;
        this.productExpressHaveTradingMeet = in.readByte() != 0;
        this.productExpressHaveExpress = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<ProductExpressInfoEntity> CREATOR = new Parcelable.Creator<ProductExpressInfoEntity>() {
        @Override
        public ProductExpressInfoEntity createFromParcel(Parcel source) {
            return new ProductExpressInfoEntity(source);
        }

        @Override
        public ProductExpressInfoEntity[] newArray(int size) {
            return new ProductExpressInfoEntity[size];
        }
    };

    @Override
    public void resetData(ProductBaseEntity newData) {
        // Throws ClassCastException if newData is another ProductBaseEntity subtype; a null
        // newData passes the cast and then throws NullPointerException on the first field read.
        ProductExpressInfoEntity expressInfo = (ProductExpressInfoEntity) newData;
        this.productExpressAddr = expressInfo.productExpressAddr;
        this.productExpressDist = expressInfo.productExpressDist;
        this.productExpressHaveBlitzExpress = expressInfo.productExpressHaveBlitzExpress;
        this.productExpressHaveStorePickup = expressInfo.productExpressHaveStorePickup;
        this.productExpressHaveTradingMeet = expressInfo.productExpressHaveTradingMeet;
        this.productExpressHaveExpress = expressInfo.productExpressHaveExpress;
    }
}
