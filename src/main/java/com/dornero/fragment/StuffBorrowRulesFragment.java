/*
 * Shows the borrowing terms of the item held by the hosting detail activity: its deposit, the
 * share the platform advances, the rent per price mode, the handover method and address, and a
 * Baidu map centred on the item. onViewCreated reads the item once, fills the text views, then
 * points the map's location layer at the item's coordinates. Tapping the map opens a map screen
 * with those same coordinates. The fragment forwards its pause, resume and destroy calls to the
 * map view.
 */
package com.dornero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.MapActivity;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;

public class StuffBorrowRulesFragment extends Fragment {
    private TextView rentRule,tvDepositRule,transferMode;
    private TextView tvRent,tvDeposit,tvTransferMode,tvAddress;
    private MapView mMapView;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Receives location fixes and pushes them into the same map layer that shows the item; it
     * ignores fixes once onDestroy has set mMapView to null.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private BaiduMap mBaiduMap;
    // UI相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root view does not take layout parameters
        // from the container.
        return inflater.inflate(R.layout.stuff_borrow_rules_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvDepositRule = (TextView) view.findViewById(R.id.tv_deposit_rule);
        tvDeposit = (TextView) view.findViewById(R.id.tv_deposit);
        rentRule = (TextView) view.findViewById(R.id.rent_rule);
        tvRent = (TextView) view.findViewById(R.id.tv_rent);
        transferMode = (TextView) view.findViewById(R.id.transfer_mode);
        tvTransferMode = (TextView) view.findViewById(R.id.tv_transfer_mode);
        final TextView tvTransferMode2 = (TextView) view.findViewById(R.id.tv_transfer_mode2);
        tvAddress = (TextView) view.findViewById(R.id.addr_item_addr);
        mMapView = (MapView) view.findViewById(R.id.fl_map);

        // The hosting activity must be a BorrowStuffDetailActivity, or this cast throws. The item
        // is held in a final local because the map click listener below also reads it.
        final StuffBean stuffBean = ((BorrowStuffDetailActivity) getActivity()).getStuff();
        tvDeposit.setText("￥" + stuffBean.getDeposit() + "元");
        setDepositRul(stuffBean.getDeposit());

        tvRent.setText("￥" + stuffBean.getPrice() + "/" + PriceModeEnum.getModeStr(stuffBean.getPriceMode()));
        // Lend modes 0 and 1 set a single label, and mode 2 also shows the second transfer label.
        // Any other value leaves the layout's default text in place.
        if (stuffBean.getLendMode() == 1) {
            tvTransferMode.setText("快递");
        }
        if (stuffBean.getLendMode() == 0) {
            tvTransferMode.setText("面交");
        }
        if (stuffBean.getLendMode() == 2) {
            tvTransferMode.setText("快递");
            tvTransferMode2.setVisibility(View.VISIBLE);
        }


        tvAddress.setText(stuffBean.getAddress());

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // UI相关
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory.fromResource(
                R.mipmap.icon_marker);
        // The item's position is shown through the my-location layer, so the custom marker icon
        // marks the item rather than the device.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        Log.i("lon===",""+stuffBean.getLon());
        Log.i("lat===",""+stuffBean.getLat());
        MyLocationData locData = new MyLocationData.Builder().latitude(stuffBean.getLat()).longitude(stuffBean.getLon()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(stuffBean.getLat(),stuffBean.getLon());
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 frames a close street-level view around the item.
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The new screen gets the item's stored lon/lat under the keys "lon" and "lat",
                // not the point that was tapped.
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("lon",stuffBean.getLon());
                bundle.putDouble("lat",stuffBean.getLat());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false tells the map that the POI tap was not handled here.
                return false;
            }
        });
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // The accuracy circle takes the fix's radius, and the heading is fixed at 100 degrees
            // clockwise.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    @Override
    public void onPause() {
        // The map view is paused before the fragment's own onPause and resumed before its
        // onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    /**
     * 计算平台垫付押金额度
     *
     * @param deposit 押金
     */
    public void setDepositRul(int deposit) {
        // Integer tiers with truncating division: 500 gives 350, 1500 gives 900, 5000 gives 3500,
        // and 15000 gives 4500. A deposit of 0, a negative deposit, or one of 20000 or more stays
        // 0. A deposit of 1 gives 7/10, which truncates to 0.
        int depositRul = 0;
        if (deposit >= 1 && deposit < 1000) {
            depositRul = deposit * 7 / 10;
        } else if (deposit >= 1000 && deposit < 3000) {
            depositRul = deposit * 6 / 10;
        } else if (deposit >= 3000 && deposit < 10000) {
            depositRul = deposit * 7 / 10;
        } else if (deposit >= 10000 && deposit < 20000) {
            depositRul = deposit * 3 / 10;
        }
        // Any result of 0, including a small deposit that truncates to 0, shows the no-advance
        // text.
        if (depositRul != 0) {
            tvDepositRule.setText("平台垫付￥" + depositRul);
        } else {
            tvDepositRule.setText("不垫付"
            );
        }
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
