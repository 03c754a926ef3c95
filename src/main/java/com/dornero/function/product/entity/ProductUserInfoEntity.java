/*
 * Turns a UserBean into the strings and flags a product page's user section shows: id, nickname,
 * average borrow score, borrow count as text, avatar path, and four confirmation or shop flags.
 * Values are copied once at construction; later changes to the UserBean are not reflected. The
 * class is Parcelable. writeToParcel and the Parcel constructor share a fixed order of five
 * strings followed by four bytes. resetData copies all nine fields in place from another instance
 * and does nothing when given null.
 */
package com.dornero.function.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornero.beans.UserBean;

@SuppressWarnings("unused")
public class ProductUserInfoEntity extends ProductBaseEntity implements Parcelable {

    private String productUserInfoUserId;
    private String productUserInfoUserName;
    private String productUserInfoUserScore;
    private String productUserInfoUserScoreNumber;
    private String productUserInfoUserAvatar;
    private boolean productUserInfoUserDialConfirm;
    private boolean productUserInfoUserZhimaConfirm;
    private boolean productUserInfoUserSchoolConfirm;
    private boolean productUserInfoUserIsShop;

    public ProductUserInfoEntity() {
    }

    /**
     * A null userBean leaves every field at its default, the same as the no-argument constructor.
     */
    public ProductUserInfoEntity(UserBean userBean) {
        if (userBean != null) {
            this.productUserInfoUserId = userBean.getId();
            this.productUserInfoUserName = userBean.getNickname();
            this.productUserInfoUserScore = userBean.getBorrowScaleAVG();
            // Concatenating with an empty string turns the count into text, so 7 becomes "7".
            this.productUserInfoUserScoreNumber = "" + userBean.getBorrowTimes();
            this.productUserInfoUserAvatar = userBean.getAvatar80();
            // False only when getMobile returns exactly the empty string; null or any other value
            // sets it true, because "".equals(null) is false.
            this.productUserInfoUserDialConfirm = !"".equals(userBean.getMobile());
            // Only a status of exactly 1 sets this flag; every other value leaves it false. The
            // same holds for the student status on the next line.
            this.productUserInfoUserZhimaConfirm = userBean.getZhimaStatus() == 1;
            this.productUserInfoUserSchoolConfirm = userBean.getStudentStatus() == 1;
            // This constructor always sets the shop flag false; only the setter, parcel reading or
            // resetData can make it true.
            productUserInfoUserIsShop = false;
        }
    }

    public String getProductUserInfoUserId() {
        return productUserInfoUserId;
    }

    public void setProductUserInfoUserId(String productUserInfoUserId) {
        this.productUserInfoUserId = productUserInfoUserId;
    }

    public String getProductUserInfoUserScoreNumber() {
        return productUserInfoUserScoreNumber;
    }

    public void setProductUserInfoUserScoreNumber(String productUserInfoUserScoreNumber) {
        this.productUserInfoUserScoreNumber = productUserInfoUserScoreNumber;
    }

    public String getProductUserInfoUserAvatar() {
        return productUserInfoUserAvatar;
    }

    public void setProductUserInfoUserAvatar(String productUserInfoUserAvatar) {
        this.productUserInfoUserAvatar = productUserInfoUserAvatar;
    }

    public String getProductUserInfoUserName() {
        return productUserInfoUserName;
    }

    public void setProductUserInfoUserName(String productUserInfoUserName) {
        this.productUserInfoUserName = productUserInfoUserName;
    }

    public String getProductUserInfoUserScore() {
        return productUserInfoUserScore;
    }

    public void setProductUserInfoUserScore(String productUserInfoUserScore) {
        this.productUserInfoUserScore = productUserInfoUserScore;
    }

    public boolean isProductUserInfoUserDialConfirm() {
        return productUserInfoUserDialConfirm;
    }

    public void setProductUserInfoUserDialConfirm(boolean productUserInfoUserDialConfirm) {
        this.productUserInfoUserDialConfirm = productUserInfoUserDialConfirm;
    }

    public boolean isProductUserInfoUserZhimaConfirm() {
        return productUserInfoUserZhimaConfirm;
    }

    public void setProductUserInfoUserZhimaConfirm(boolean productUserInfoUserZhimaConfirm) {
        this.productUserInfoUserZhimaConfirm = productUserInfoUserZhimaConfirm;
    }

    public boolean isProductUserInfoUserSchoolConfirm() {
        return productUserInfoUserSchoolConfirm;
    }

    public void setProductUserInfoUserSchoolConfirm(boolean productUserInfoUserSchoolConfirm) {
        this.productUserInfoUserSchoolConfirm = productUserInfoUserSchoolConfirm;
    }

    public boolean isProductUserInfoUserIsShop() {
        return productUserInfoUserIsShop;
    }

    public void setProductUserInfoUserIsShop(boolean productUserInfoUserIsShop) {
        this.productUserInfoUserIsShop = productUserInfoUserIsShop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productUserInfoUserId);
        dest.writeString(this.productUserInfoUserName);
        dest.writeString(this.productUserInfoUserScore);
        dest.writeString(this.productUserInfoUserScoreNumber);
        dest.writeString(this.productUserInfoUserAvatar);
        // Flags are written as byte 1 or 0 after the five strings; the reader takes any nonzero
        // byte as true.
        dest.writeByte(this.productUserInfoUserDialConfirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productUserInfoUserZhimaConfirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productUserInfoUserSchoolConfirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.productUserInfoUserIsShop ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the same order writeToParcel writes: id, name, score, score number, avatar,
     * then dial, zhima, school and shop flags.
     */
    protected ProductUserInfoEntity(Parcel in) {
        this.productUserInfoUserId = in.readString();
        this.productUserInfoUserName = in.readString();
        this.productUserInfoUserScore = in.readString();
        this.productUserInfoUserScoreNumber = in.readString();
        this.productUserInfoUserAvatar = in.readString();
        this.productUserInfoUserDialConfirm = in.readByte() != 0;
        this.productUserInfoUserZhimaConfirm = in.readByte() != 0;
        this.productUserInfoUserSchoolConfirm = in.readByte() != 0;
        this.productUserInfoUserIsShop = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Parcelable.Creator<ProductUserInfoEntity> CREATOR = new Parcelable.Creator<ProductUserInfoEntity>() {
        @Override
        public ProductUserInfoEntity createFromParcel(Parcel source) {
            return new ProductUserInfoEntity(source);
        }

        @Override
        public ProductUserInfoEntity[] newArray(int size) {
            return new ProductUserInfoEntity[size];
        }
    };

    @Override
    public void resetData(ProductBaseEntity newData) {
        // The cast throws ClassCastException for another subtype. A null newData passes the cast
        // and the check below, so the current values are kept.
        ProductUserInfoEntity userInfo = (ProductUserInfoEntity) newData;
        if (userInfo != null) {
            this.productUserInfoUserId = userInfo.productUserInfoUserId;
            this.productUserInfoUserName = userInfo.productUserInfoUserName;
            this.productUserInfoUserScore = userInfo.productUserInfoUserScore;
            this.productUserInfoUserScoreNumber = userInfo.productUserInfoUserScoreNumber;
            this.productUserInfoUserAvatar = userInfo.productUserInfoUserAvatar;
            this.productUserInfoUserDialConfirm = userInfo.productUserInfoUserDialConfirm;
            this.productUserInfoUserZhimaConfirm = userInfo.productUserInfoUserZhimaConfirm;
            this.productUserInfoUserSchoolConfirm = userInfo.productUserInfoUserSchoolConfirm;
            this.productUserInfoUserIsShop = userInfo.productUserInfoUserIsShop;
        }
    }
}
