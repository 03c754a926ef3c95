/*
 * Wraps a list of application records under ContentBean and defines each record as an Android
 * Parcelable. A record is a flat set of strings and ints plus three nested beans, two UserBean
 * values and one WareBean, and each nested bean is moved as its own parcelable. writeToParcel and
 * the protected Parcel constructor form a pair that must change together: the constructor reads
 * values back in exactly the order they were written. The static CREATOR ties that pair to
 * Android's unmarshalling, which calls createFromParcel for single records and newArray for
 * arrays.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApplyDataBean extends ContentBean {
    /**
     * Null until it is set or filled by a deserializer; this class adds no JSON factory methods,
     * unlike the other list beans here.
     */
    private List<ContentData> content;

    public List<ContentData> getContent() {
        return content;
    }

    public void setContent(List<ContentData> content) {
        this.content = content;
    }

    /**
     * A static nested class, so records carry no reference to an enclosing ApplyDataBean and can
     * be parceled on their own.
     */
    public static class ContentData implements Parcelable {
        private String address;
        private String addressDetail;
        private int claimPrice;
        /**
         * Kept as an int rather than a boolean and moved with writeInt/readInt, so any integer
         * value round-trips unchanged.
         */
        private int commented;
        private String created;
        private int depositLoan;
        private int depositPayment;
        private String id;
        private int number;
        private String reason;
        private String remarks;
        /**
         * stage and status are plain ints with no range check here; whatever is set or decoded is
         * parceled as is.
         */
        private int stage;
        private int status;
        private String updated;
        private int wareDeposit;
        private int wareLendMode;
        private int warePrice;
        private int warePriceMode;
        private String appealReason;
        /**
         * target and user share the UserBean type and are told apart only by position: target is
         * written and read before user.
         */
        private UserBean target;
        private UserBean user;
        private WareBean ware;
        /**
         * The two comment ids are the last values in the parcel, after the nested beans, on both
         * the write side and the read side.
         */
        private String targetCommentId;
        private String userCommentId;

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

        public String getTargetCommentId() {
            return targetCommentId;
        }

        public void setTargetCommentId(String targetCommentId) {
            this.targetCommentId = targetCommentId;
        }

        public String getUserCommentId() {
            return userCommentId;
        }

        public void setUserCommentId(String userCommentId) {
            this.userCommentId = userCommentId;
        }

        public int getCommented() {
            return commented;
        }

        public void setCommented(int commented) {
            this.commented = commented;
        }

        public String getAppealReason() {
            return appealReason;
        }

        public void setAppealReason(String appealReason) {
            this.appealReason = appealReason;
        }

        public int getClaimPrice() {
            return claimPrice;
        }

        public void setClaimPrice(int claimPrice) {
            this.claimPrice = claimPrice;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getDepositLoan() {
            return depositLoan;
        }

        public void setDepositLoan(int depositLoan) {
            this.depositLoan = depositLoan;
        }

        public int getDepositPayment() {
            return depositPayment;
        }

        public void setDepositPayment(int depositPayment) {
            this.depositPayment = depositPayment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public int getWareDeposit() {
            return wareDeposit;
        }

        public void setWareDeposit(int wareDeposit) {
            this.wareDeposit = wareDeposit;
        }

        public int getWareLendMode() {
            return wareLendMode;
        }

        public void setWareLendMode(int wareLendMode) {
            this.wareLendMode = wareLendMode;
        }

        public int getWarePrice() {
            return warePrice;
        }

        public void setWarePrice(int warePrice) {
            this.warePrice = warePrice;
        }

        public int getWarePriceMode() {
            return warePriceMode;
        }

        public void setWarePriceMode(int warePriceMode) {
            this.warePriceMode = warePriceMode;
        }

        /**
         * Android looks up this public static field by name when unmarshalling; createFromParcel
         * delegates to the protected Parcel constructor, and newArray only allocates an array of
         * nulls of the requested size.
         */
        public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
            @Override
            public ContentData createFromParcel(Parcel in) {
                return new ContentData(in);
            }

            @Override
            public ContentData[] newArray(int size) {
                return new ContentData[size];
            }
        };

        public UserBean getTarget() {
            return target;
        }

        public void setTarget(UserBean target) {
            this.target = target;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public WareBean getWare() {
            return ware;
        }

        public void setWare(WareBean ware) {
            this.ware = ware;
        }

        /**
         * Leaves every field at its Java default: null for strings and nested beans, 0 for ints.
         */
        public ContentData() {
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order differs from the declaration order, with appealReason first and the
         * comment ids last, and only the write order counts. A Parcel stores no field names, so a
         * read shifted by one slot misaligns every later value. For example, swapping claimPrice
         * and commented here but not in the constructor would load each int into the other field
         * without any error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appealReason);
            dest.writeString(this.address);
            dest.writeString(this.addressDetail);
            dest.writeInt(this.claimPrice);
            dest.writeInt(this.commented);
            dest.writeString(this.created);
            dest.writeInt(this.depositLoan);
            dest.writeInt(this.depositPayment);
            dest.writeString(this.id);
            dest.writeInt(this.number);
            dest.writeString(this.reason);
            dest.writeString(this.remarks);
            dest.writeInt(this.stage);
            dest.writeInt(this.status);
            dest.writeString(this.updated);
            dest.writeInt(this.wareDeposit);
            dest.writeInt(this.wareLendMode);
            dest.writeInt(this.warePrice);
            dest.writeInt(this.warePriceMode);
            // writeParcelable stores the nested object's class name along with its data and
            // accepts null, which is why the reading side supplies a class loader.
            dest.writeParcelable(target, flags);
            dest.writeParcelable(user, flags);
            dest.writeParcelable(ware, flags);
            dest.writeString(targetCommentId);
            dest.writeString(userCommentId);
        }

        /**
         * Reads strictly in writeToParcel order: strings with readString, ints with readInt, and
         * nested beans with readParcelable.
         */
        protected ContentData(Parcel in) {
            this.appealReason = in.readString();
            this.address = in.readString();
            this.addressDetail = in.readString();
            this.claimPrice = in.readInt();
            this.commented = in.readInt();
            this.created = in.readString();
            this.depositLoan = in.readInt();
            this.depositPayment = in.readInt();
            this.id = in.readString();
            this.number = in.readInt();
            this.reason = in.readString();
            this.remarks = in.readString();
            this.stage = in.readInt();
            this.status = in.readInt();
            this.updated = in.readString();
            this.wareDeposit = in.readInt();
            this.wareLendMode = in.readInt();
            this.warePrice = in.readInt();
            this.warePriceMode = in.readInt();
            // The class loader resolves the class name that writeParcelable recorded; UserBean's
            // loader serves both target and user, and WareBean's serves ware.
            this.target = in.readParcelable(UserBean.class.getClassLoader());
            this.user = in.readParcelable(UserBean.class.getClassLoader());
            this.ware = in.readParcelable(WareBean.class.getClassLoader());
            this.targetCommentId = in.readString();
            this.userCommentId = in.readString();
        }
    }
}
