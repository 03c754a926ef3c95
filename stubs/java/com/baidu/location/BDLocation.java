/* Stand-in for the Baidu location SDK, which can't be had here: a location found from the mojie.location.*
   system properties (see LocationSetting). */
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private final String addrStr;
    private final List<Poi> poiList;

    BDLocation(int locType, double latitude, double longitude, float radius, Address address, String addrStr,
               List<Poi> poiList) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    /** TypeNetWorkLocation when found, else TypeServerError, TypeNetWorkException or TypeCriteriaException. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return address.city;
    }

    /** The places at the location; empty when none were asked for or the location failed. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
