/*
 * Holds the home-page header: a list of carousel slides and a list of activity tags. Slides can
 * travel as a Parcelable, written as thumbnail then url and read back in that order. Tags
 * implements no parcel interface.
 */
package com.dornero.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 首页头部（index/header）：轮播图与活动标签
 */
public class HomeHeadBean {
    private ArrayList<Slides> slides;
    private ArrayList<Tags> tags;

    /**
     * 旧页面的叫法，即 {@link #getSlides()}
     */
    public ArrayList<Slides> getSliedes() {
        // Returns the same list reference as getSlides, so a change made through either getter is
        // seen by both.
        return slides;
    }

    public ArrayList<Slides> getSlides() {
        return slides;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    /**
     * 一张轮播图：thumbnail 为图片，url 为点开后的网页
     */
    public static class Slides implements Parcelable {
        private String thumbnail;
        private String url;

        public Slides() {
        }

        public String getThumbnail() {
            return thumbnail;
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
            // The Parcel constructor reads these two strings in this exact order, so swapping or
            // adding a field here without the same change there shifts the values.
            dest.writeString(this.thumbnail);
            dest.writeString(this.url);
        }

        protected Slides(Parcel in) {
            this.thumbnail = in.readString();
            this.url = in.readString();
        }

        /**
         * Android uses this CREATOR to rebuild slides, either one at a time through the Parcel
         * constructor or as an empty array of the requested size.
         */
        public static final Creator<Slides> CREATOR = new Creator<Slides>() {
            @Override
            public Slides createFromParcel(Parcel source) {
                return new Slides(source);
            }

            @Override
            public Slides[] newArray(int size) {
                return new Slides[size];
            }
        };
    }

    /**
     * 首页的活动标签
     */
    public static class Tags {
        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
