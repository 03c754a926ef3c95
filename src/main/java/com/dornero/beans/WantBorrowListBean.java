/*
 * Holds one page of borrow requests in the newer shape, inheriting last and totalPages from
 * ContentBean. Each request can travel as a Parcelable. writeToParcel writes its twelve values in
 * declaration order and the Parcel constructor reads them back in that order, with the poster
 * nested as a UserBean parcel.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一页求借
 */
public class WantBorrowListBean extends ContentBean {
    private List<WantBorrowBean> content;

    public List<WantBorrowBean> getContent() {
        return content;
    }

    /**
     * 一条求借：想借 times 个 timesMode（时长单位），number 为可借的人数，user 为发布人
     */
    public static class WantBorrowBean implements Parcelable {
        private int id;
        private String name;
        private String description;
        private String phone;
        private String address;
        private double lat;
        private double lon;
        /**
         * times is a count in the unit that timesMode names, so times 3 means three of that unit.
         */
        private int times;
        private int timesMode;
        private int number;
        private String created;
        private UserBean user;

        /**
         * Needed because declaring the Parcel constructor removes the implicit one, and the
         * WantBorringListBean subclass calls this constructor.
         */
        public WantBorrowBean() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public int getTimes() {
            return times;
        }

        public int getTimesMode() {
            return timesMode;
        }

        public int getNumber() {
            return number;
        }

        public String getCreated() {
            return created;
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
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeString(this.phone);
            dest.writeString(this.address);
            // Coordinates are written as doubles and read with readDouble. Reading them any other
            // way would shift every later value.
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lon);
            dest.writeInt(this.times);
            dest.writeInt(this.timesMode);
            dest.writeInt(this.number);
            dest.writeString(this.created);
            // writeParcelable records the UserBean class name before its fields and passes flags
            // through to the nested write. A null user is written as null.
            dest.writeParcelable(this.user, flags);
        }

        protected WantBorrowBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.description = in.readString();
            this.phone = in.readString();
            this.address = in.readString();
            this.lat = in.readDouble();
            this.lon = in.readDouble();
            this.times = in.readInt();
            this.timesMode = in.readInt();
            this.number = in.readInt();
            this.created = in.readString();
            // Passing UserBean's class loader lets Android find UserBean and its CREATOR when
            // unparceling. A null user written earlier comes back as null.
            this.user = in.readParcelable(UserBean.class.getClassLoader());
        }

        public static final Creator<WantBorrowBean> CREATOR = new Creator<WantBorrowBean>() {
            @Override
            public WantBorrowBean createFromParcel(Parcel source) {
                return new WantBorrowBean(source);
            }

            @Override
            public WantBorrowBean[] newArray(int size) {
                return new WantBorrowBean[size];
            }
        };
    }
}
