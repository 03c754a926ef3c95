/* Stand-in for the Baidu map SDK, which can't be had here: the only area it knows is that of the location
   set by the mojie.location.* system properties (see com.baidu.location.LocationSetting). A point within
   50 km of it gets that province, city and district; any other point RESULT_NOT_FOUND. Answers come later,
   on the main thread. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static final double AREA_RADIUS = 50000.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result;
        if (option.location != null
                && LocationSetting.distance(option.location.latitude, option.location.longitude,
                LocationSetting.latitude(), LocationSetting.longitude()) <= AREA_RADIUS) {
            ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
            component.province = LocationSetting.province();
            component.city = LocationSetting.city();
            component.district = LocationSetting.district();
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, component);
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
