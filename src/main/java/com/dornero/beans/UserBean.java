/*
 * Describes a user and doubles as the old login and register response, so profile fields sit
 * beside code, message and a nested User in data. It can travel as a Parcelable and can also be
 * stored with Java serialization. In a Parcel, the nested User is written with Java serialization
 * because User implements only Serializable. writeToParcel and the Parcel constructor handle the
 * same nineteen values in the same order, and that order is the whole format.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户。新页面把它当作用户本身（UserKit 保存、页面间以 Parcelable 传递）；
 * 旧页面把它当作登录/注册接口的返回：code 为 0 时成功，data 为 {@link User}
 */
public class UserBean implements Parcelable, Serializable {
    /**
     * id is a String here but an int in User, and borrowScaleAVG is a String here but a float in
     * User, so copying between the two needs conversion.
     */
    private String id;
    private String acc_token;
    private String password;
    private String mobile;
    private String nickname;
    private String avatar;
    private String avatar80;
    private int gender;
    private String birthday;
    private String city;
    private String signature;
    private String schoolName;
    private int studentStatus;
    private int zhimaStatus;
    private String borrowScaleAVG;
    private int borrowTimes;
    /**
     * code defaults to 0, the value the class comment treats as success, so a UserBean whose code
     * was never filled reads as successful.
     */
    private int code;
    private String message;
    private User data;

    /**
     * Java drops the implicit no-arg constructor once the Parcel constructor is declared, so this
     * keeps new UserBean() available.
     */
    public UserBean() {
    }

    public String getId() {
        return id;
    }

    public String getAcc_token() {
        return acc_token;
    }

    /**
     * Only the token, password, mobile, nickname, birthday, city, signature and the two status
     * fields have setters. The other fields have getters only.
     */
    public void setAcc_token(String acc_token) {
        this.acc_token = acc_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar80() {
        return avatar80;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public String getBorrowScaleAVG() {
        return borrowScaleAVG;
    }

    public int getBorrowTimes() {
        return borrowTimes;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written in declaration order, and the Parcel constructor reads the same
        // sequence. Adding, removing or reordering a field here needs the same change there, or
        // every later value lands in the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.acc_token);
        dest.writeString(this.password);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar80);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.signature);
        dest.writeString(this.schoolName);
        dest.writeInt(this.studentStatus);
        dest.writeInt(this.zhimaStatus);
        dest.writeString(this.borrowScaleAVG);
        dest.writeInt(this.borrowTimes);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeSerializable stores data with Java serialization. This works because User and all
        // its fields (ints, floats and Strings) are serializable. A null data is written as null
        // and read back as null.
        dest.writeSerializable(this.data);
    }

    protected UserBean(Parcel in) {
        this.id = in.readString();
        this.acc_token = in.readString();
        this.password = in.readString();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.avatar80 = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.city = in.readString();
        this.signature = in.readString();
        this.schoolName = in.readString();
        this.studentStatus = in.readInt();
        this.zhimaStatus = in.readInt();
        this.borrowScaleAVG = in.readString();
        this.borrowTimes = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // readSerializable returns a Serializable, so the cast to User is needed. It holds because
        // writeToParcel only writes a User or null at this position.
        this.data = (User) in.readSerializable();
    }

    /**
     * Android calls this CREATOR to rebuild a UserBean from a Parcel. WareBean and WantBorrowBean
     * reach it through readParcelable with UserBean's class loader.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * 旧页面用的用户（UserTools 序列化保存）
     */
    public static class User implements Serializable {
        /**
         * In this older user shape, id is an int and borrowScaleAVG a float, where UserBean keeps
         * both as Strings.
         */
        private int id;
        private String acc_token;
        private String password;
        private String mobile;
        private String nickname;
        private String avatar;
        private String avatar80;
        private int gender;
        private String birthday;
        private String city;
        private String signature;
        /**
         * lat and lon are floats here but doubles in StuffBean and WantBorrowBean, so coordinates
         * copied from those into a float lose precision.
         */
        private float lat;
        private float lon;
        private int status;
        private int studentStatus;
        private int zhimaStatus;
        private float borrowScaleAVG;
        private int borrowTimes;
        private float lendScale;
        private float lendScaleAVG;
        private int lendTimes;

        public int getId() {
            return id;
        }

        public String getAcc_token() {
            return acc_token;
        }

        /**
         * As in UserBean, only some fields can be changed after creation: here the token,
         * password, mobile and the two status fields. UserSearch.ContentBean inherits these
         * setters unchanged.
         */
        public void setAcc_token(String acc_token) {
            this.acc_token = acc_token;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar80() {
            return avatar80;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public float getLat() {
            return lat;
        }

        public float getLon() {
            return lon;
        }

        public int getStatus() {
            return status;
        }

        public int getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(int studentStatus) {
            this.studentStatus = studentStatus;
        }

        public int getZhimaStatus() {
            return zhimaStatus;
        }

        public void setZhimaStatus(int zhimaStatus) {
            this.zhimaStatus = zhimaStatus;
        }

        public float getBorrowScaleAVG() {
            return borrowScaleAVG;
        }

        public int getBorrowTimes() {
            return borrowTimes;
        }

        public float getLendScale() {
            return lendScale;
        }

        public float getLendScaleAVG() {
            return lendScaleAVG;
        }

        public int getLendTimes() {
            return lendTimes;
        }
    }
}
