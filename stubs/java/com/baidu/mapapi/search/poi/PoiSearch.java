/* Stand-in for the Baidu map SDK, which can't be had here: the only place it knows is the one set by the
   mojie.location.* system properties (see com.baidu.location.LocationSetting). A search finds it when the
   keyword is part of its name or address and it lies in the city / within the radius; else the answer is
   RESULT_NOT_FOUND. Answers come later, on the main thread. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String city = LocationSetting.city();
        boolean inCity = option.city != null && !option.city.isEmpty()
                && (city.startsWith(option.city) || option.city.startsWith(city));
        answer(inCity && matches(option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        boolean near = option.location != null
                && LocationSetting.distance(option.location.latitude, option.location.longitude,
                LocationSetting.latitude(), LocationSetting.longitude()) <= option.radius;
        answer(near && matches(option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    private static boolean matches(String keyword) {
        return keyword != null && !keyword.isEmpty()
                && (LocationSetting.poi().contains(keyword) || LocationSetting.address().contains(keyword));
    }

    private void answer(boolean found, int pageNum, int pageCapacity) {
        final PoiResult result;
        if (found && pageNum == 0 && pageCapacity > 0) {
            PoiInfo place = new PoiInfo();
            place.name = LocationSetting.poi();
            place.address = LocationSetting.address();
            place.location = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
            List<PoiInfo> places = new ArrayList<>();
            places.add(place);
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, places);
        } else {
            result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
