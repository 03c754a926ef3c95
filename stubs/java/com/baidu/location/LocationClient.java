/* Stand-in for the Baidu location SDK, which can't be had here: start() delivers, once and later on the main
   thread, the location set by the mojie.location.* system properties (see LocationSetting) to the
   registered listeners. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {

    private static final float RADIUS = 40.0f;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike the SDK's client, which uses it to run its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        int failCode = LocationSetting.failCode();
        if (failCode != 0) {
            // no fix: the coordinates are the smallest double, as the callers never read them then
            return new BDLocation(failCode, Double.MIN_VALUE, Double.MIN_VALUE, 0f, new Address(null), null,
                    Collections.<Poi>emptyList());
        }
        Address address = new Address(option.needAddress ? LocationSetting.city() : null);
        String addrStr = option.needAddress ? LocationSetting.address() : null;
        List<Poi> poiList = option.needPoiList
                ? Collections.singletonList(new Poi(LocationSetting.poi()))
                : Collections.<Poi>emptyList();
        return new BDLocation(BDLocation.TypeNetWorkLocation, LocationSetting.latitude(),
                LocationSetting.longitude(), RADIUS, address, addrStr, poiList);
    }
}
