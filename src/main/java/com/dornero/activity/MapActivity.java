/*
 * Shows a full-screen map centred on an item's coordinates: onCreate reads "lat" and "lon" from
 * the intent, draws them as the my-location dot with a custom marker, and animates the camera
 * there at zoom 18. The other callbacks pass the activity lifecycle on to the MapView, so the
 * Baidu map resumes, pauses and frees its resources with the screen.
 */
package com.dornero.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dornero.R;

/**
 * 物品所在位置的大地图（"lat"、"lon"）
 */
public class MapActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        // If an extra is absent it defaults to 0, which puts the marker at latitude 0, longitude
        // 0.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);

        mMapView = (MapView) findViewById(R.id.map_view);
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker)));
        // The location layer draws the item's position rather than the device's own; this screen
        // never requests a location fix.
        baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(lat).longitude(lon).build());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(lat, lon)).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
