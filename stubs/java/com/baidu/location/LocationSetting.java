/* Stand-in for the Baidu location SDK, which can't be had here: the device's location is read from Java
   system properties (mojie.location.*) instead of GPS and network, and it is also the one place the map
   searches know. Properties are read at each use, so a test may change them between calls. */
package com.baidu.location;

public final class LocationSetting {

    /** Any value makes the location fail; 62, 63 or 167 picks that failure code, anything else gives 167. */
    public static final String FAIL = "mojie.location.fail";
    public static final String LAT = "mojie.location.lat";
    public static final String LON = "mojie.location.lon";
    public static final String PROVINCE = "mojie.location.province";
    public static final String CITY = "mojie.location.city";
    public static final String DISTRICT = "mojie.location.district";
    public static final String ADDRESS = "mojie.location.address";
    /** The name of the place at the location (a campus, a building, a residential compound). */
    public static final String POI = "mojie.location.poi";

    private LocationSetting() {
    }

    /** 0 when the location can be had, else the failure code. */
    public static int failCode() {
        String fail = System.getProperty(FAIL);
        if (fail == null) {
            return 0;
        }
        try {
            int code = Integer.parseInt(fail.trim());
            if (code == BDLocation.TypeCriteriaException || code == BDLocation.TypeNetWorkException
                    || code == BDLocation.TypeServerError) {
                return code;
            }
        } catch (NumberFormatException e) {
            // not a code: the default failure
        }
        return BDLocation.TypeServerError;
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty(LAT, "30.2850"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty(LON, "120.0750"));
    }

    public static String province() {
        return System.getProperty(PROVINCE, "浙江省");
    }

    public static String city() {
        return System.getProperty(CITY, "杭州市");
    }

    public static String district() {
        return System.getProperty(DISTRICT, "西湖区");
    }

    public static String address() {
        return System.getProperty(ADDRESS, "浙江省杭州市西湖区西溪诚园");
    }

    public static String poi() {
        return System.getProperty(POI, "西溪诚园小区");
    }

    /** Distance in metres between two points on the earth. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
