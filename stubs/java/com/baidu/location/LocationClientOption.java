/* Stand-in for the Baidu location SDK, which can't be had here: what a LocationClient is asked for. */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    boolean needAddress;
    boolean needPoiList;
    boolean needLocationDescribe;
    boolean locationNotify;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Stored only: this LocationClient never converts coordinates, unlike Baidu's, which returns
     * them in this type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }
}
