/*
 * Carries one category from classification/get/all as a Parcelable so it can be passed between
 * screens: a top-level classification, its second-level classifications and its activity banners.
 * writeToParcel and the protected Parcel constructor must handle fields in the same order, here
 * classification0, then classification1, then activityBanner. Each nested type follows the same
 * rule for its own fields. The public no-argument constructor leaves every field null until
 * something sets them.
 */
package com.dornero.beans.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一个分类（classification/get/all）：一级分类、其下的二级分类与活动图
 */
public class CategoryBean implements Parcelable {
    private Classification0Bean classification0;
    private List<Classification1Bean> classification1;
    private List<ActivityBannerBean> activityBanner;

    public CategoryBean() {
    }

    public Classification0Bean getClassification0() {
        return classification0;
    }

    public List<Classification1Bean> getClassification1() {
        return classification1;
    }

    public List<ActivityBannerBean> getActivityBanner() {
        return activityBanner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single object is written through its own writeToParcel with a type marker, so
        // readParcelable can rebuild it. A null field is written as null and reads back as null.
        dest.writeParcelable(this.classification0, flags);
        // writeTypedList writes a size followed by each element. A null list is written as size -1
        // and reads back as null, not as an empty list.
        dest.writeTypedList(this.classification1);
        dest.writeTypedList(this.activityBanner);
    }

    protected CategoryBean(Parcel in) {
        // Passing the class loader of Classification0Bean lets readParcelable find that class when
        // the parcel is rebuilt in another component.
        this.classification0 = in.readParcelable(Classification0Bean.class.getClassLoader());
        // Reads in the same order that writeToParcel wrote. Swapping these two lines would feed
        // banner data into the second-level classification creator.
        this.classification1 = in.createTypedArrayList(Classification1Bean.CREATOR);
        this.activityBanner = in.createTypedArrayList(ActivityBannerBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this static field: the platform looks it up by name to
     * rebuild CategoryBean instances and arrays.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    /**
     * 一级分类
     */
    public static class Classification0Bean implements Parcelable {
        private long id;
        private String name;

        public Classification0Bean() {
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id is written before name, and the Parcel constructor below reads them in this same
            // order.
            dest.writeLong(this.id);
            dest.writeString(this.name);
        }

        protected Classification0Bean(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
        }

        public static final Creator<Classification0Bean> CREATOR = new Creator<Classification0Bean>() {
            @Override
            public Classification0Bean createFromParcel(Parcel source) {
                return new Classification0Bean(source);
            }

            @Override
            public Classification0Bean[] newArray(int size) {
                return new Classification0Bean[size];
            }
        };
    }

    /**
     * 分类页的活动图：image 为图片，url 为点开的链接
     */
    public static class ActivityBannerBean implements Parcelable {
        private String image;
        private String url;

        public ActivityBannerBean() {
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.url);
        }

        protected ActivityBannerBean(Parcel in) {
            this.image = in.readString();
            this.url = in.readString();
        }

        public static final Creator<ActivityBannerBean> CREATOR = new Creator<ActivityBannerBean>() {
            @Override
            public ActivityBannerBean createFromParcel(Parcel source) {
                return new ActivityBannerBean(source);
            }

            @Override
            public ActivityBannerBean[] newArray(int size) {
                return new ActivityBannerBean[size];
            }
        };
    }
}
