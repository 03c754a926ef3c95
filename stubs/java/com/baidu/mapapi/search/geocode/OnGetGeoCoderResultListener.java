/* Stand-in for the Baidu map SDK, which can't be had here: receives a GeoCoder's answers. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
