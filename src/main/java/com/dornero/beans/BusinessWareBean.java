/*
 * Models a ware record with an address, coordinates, counters, a String price, an owner, images,
 * keyword tags and a nested classification, and converts it in two ways. Static factories build it
 * from JSON text through Gson, optionally after org.json extracts the text under one key. As a
 * Parcelable it is flattened by writeToParcel and rebuilt by the protected Parcel constructor,
 * which must read values in exactly the order they are written. The nested ClassificationBean
 * repeats the same factory and parcel pattern around its single list of Classification1Bean.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornero.beans.category.Classification1Bean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessWareBean implements Parcelable {
    private String address;
    private int approveStatus;
    /**
     * Parceled as a nested parcelable, so its own writeToParcel and constructor decide its layout.
     */
    private ClassificationBean classification;
    private int commentCount;
    private String created;
    private int deleted;
    private int deposit;
    private String description;
    /**
     * favor is a boolean flag and favors is a separate int count; this class never derives one
     * from the other.
     */
    private boolean favor;
    private int favors;
    /**
     * A long, unlike the String ids in the other beans, and moved with writeLong/readLong so the
     * full 64-bit value survives.
     */
    private long id;
    private double lat;
    private int leaseCount;
    private String lendMode;
    private double lon;
    private String name;
    /**
     * price is a String while deposit is an int; both are copied as given, with no conversion or
     * check in this class.
     */
    private String price;
    private int quantity;
    private int remain;
    private int status;
    private BusinessUserBean user;
    private int weight;
    /**
     * images and keyList are parceled as typed lists, so each element class has to expose a
     * CREATOR.
     */
    private List<ImagesBean> images;
    // 关键字
    private List<TagsBean> keyList;

    public static BusinessWareBean objectFromData(String str) {

        return new Gson().fromJson(str, com.dornero.beans.BusinessWareBean.class);
    }

    /**
     * Reads the value under key as text and parses it again with Gson. A missing key or malformed
     * outer JSON prints the JSONException and yields null, while Gson failures on the inner text
     * propagate.
     */
    public static BusinessWareBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), com.dornero.beans.BusinessWareBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime; without it, Gson
     * would fill the list with maps instead of BusinessWareBean objects.
     */
    public static List<BusinessWareBean> arrayBusinessProductBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BusinessWareBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed variant of the list parse; here a JSONException returns a fresh empty list, not null.
     */
    public static List<BusinessWareBean> arrayBusinessProductBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BusinessWareBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public ClassificationBean getClassification() {
        return classification;
    }

    public void setClassification(ClassificationBean classification) {
        this.classification = classification;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public int getFavors() {
        return favors;
    }

    public void setFavors(int favors) {
        this.favors = favors;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLeaseCount() {
        return leaseCount;
    }

    public void setLeaseCount(int leaseCount) {
        this.leaseCount = leaseCount;
    }

    public String getLendMode() {
        return lendMode;
    }

    public void setLendMode(String lendMode) {
        this.lendMode = lendMode;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BusinessUserBean getUser() {
        return user;
    }

    public void setUser(BusinessUserBean user) {
        this.user = user;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<TagsBean> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<TagsBean> keyList) {
        this.keyList = keyList;
    }

    /**
     * Android finds this field by name when unmarshalling; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<BusinessWareBean> CREATOR = new Creator<BusinessWareBean>() {
        @Override
        public BusinessWareBean createFromParcel(Parcel in) {
            return new BusinessWareBean(in);
        }

        @Override
        public BusinessWareBean[] newArray(int size) {
            return new BusinessWareBean[size];
        }
    };

    /**
     * Leaves all fields at Java defaults, including null lists and nested beans.
     */
    public BusinessWareBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor one for one, because the parcel holds bare
     * values without names. Types must match too: lat is written with writeDouble, so reading it
     * with readInt would consume the wrong number of bytes and corrupt everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.approveStatus);
        dest.writeParcelable(this.classification, flags);
        dest.writeInt(this.commentCount);
        dest.writeString(this.created);
        dest.writeInt(this.deleted);
        dest.writeInt(this.deposit);
        dest.writeString(this.description);
        // The flag travels as a single byte, true as 1 and false as 0.
        dest.writeByte(this.favor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favors);
        dest.writeLong(this.id);
        dest.writeDouble(this.lat);
        dest.writeInt(this.leaseCount);
        dest.writeString(this.lendMode);
        dest.writeDouble(this.lon);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeInt(this.quantity);
        dest.writeInt(this.remain);
        dest.writeInt(this.status);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.weight);
        // writeTypedList writes a count and then each element through its own writeToParcel,
        // without class names, so the reader has to name the element CREATOR. A null list is
        // encoded as a marker and read back as null.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.keyList);
    }

    /**
     * Rebuilds the bean in writeToParcel order; each read consumes the slot that its matching
     * write produced.
     */
    protected BusinessWareBean(Parcel in) {
        this.address = in.readString();
        this.approveStatus = in.readInt();
        this.classification = in.readParcelable(ClassificationBean.class.getClassLoader());
        this.commentCount = in.readInt();
        this.created = in.readString();
        this.deleted = in.readInt();
        this.deposit = in.readInt();
        this.description = in.readString();
        // Any nonzero byte reads as true; with the 1/0 written above, true and false round-trip
        // exactly.
        this.favor = in.readByte() != 0;
        this.favors = in.readInt();
        this.id = in.readLong();
        this.lat = in.readDouble();
        this.leaseCount = in.readInt();
        this.lendMode = in.readString();
        this.lon = in.readDouble();
        this.name = in.readString();
        this.price = in.readString();
        this.quantity = in.readInt();
        this.remain = in.readInt();
        this.status = in.readInt();
        this.user = in.readParcelable(BusinessUserBean.class.getClassLoader());
        this.weight = in.readInt();
        // createTypedArrayList uses the given CREATOR for each element and returns a new
        // ArrayList, or null when null was written.
        this.images = in.createTypedArrayList(ImagesBean.CREATOR);
        this.keyList = in.createTypedArrayList(TagsBean.CREATOR);
    }


    /**
     * Wraps one list of Classification1Bean and offers the same Gson and org.json factory methods
     * as the outer class, with the same null or empty-list results on JSONException.
     */
    public static class ClassificationBean implements Parcelable {

        public static ClassificationBean objectFromData(String str) {

            return new Gson().fromJson(str, ClassificationBean.class);
        }

        public static ClassificationBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ClassificationBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ClassificationBean> arrayClassificationBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ClassificationBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ClassificationBean> arrayClassificationBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ClassificationBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only classification1; the protected constructor reads it back with
         * Classification1Bean.CREATOR, so the two stay paired.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.classification1);
        }

        public ClassificationBean() {
        }


        /**
         * The only field, declared after the methods; it is all that Gson fills and all that gets
         * parceled.
         */
        private List<Classification1Bean> classification1;

        public List<Classification1Bean> getClassification1() {
            return classification1;
        }

        public void setClassification1(List<Classification1Bean> classification1) {
            this.classification1 = classification1;
        }

        /**
         * Delegates to the protected Parcel constructor; newArray only allocates.
         */
        public static final Creator<ClassificationBean> CREATOR = new Creator<ClassificationBean>() {
            @Override
            public ClassificationBean createFromParcel(Parcel in) {
                return new ClassificationBean(in);
            }

            @Override
            public ClassificationBean[] newArray(int size) {
                return new ClassificationBean[size];
            }
        };

        protected ClassificationBean(Parcel in) {
            this.classification1 = in.createTypedArrayList(Classification1Bean.CREATOR);
        }
    }
}
