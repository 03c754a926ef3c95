/*
 * Lets the user pick an address near their position on a Baidu map. Each location fix with POIs
 * marks the map, centres it once, and replaces the shared data list with an entry for the fix's
 * first POI. It then starts two nearby POI searches whose results are appended to data and pushed
 * to the adapter. Pressing the keyboard action in the search field first saves the list into
 * oldData, then runs a city keyword search that appends to the list the same way. Back restores
 * the saved list before it lets the screen close.
 */
package com.dornero.function.address.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.function.address.adapter.AddressAdapter;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.position_search)
    EditText mPositionSearch;
    @BindView(R.id.position_map)
    TextureMapView mPositionMap;
    @BindView(R.id.position_content)
    XRecyclerView mPositionContent;
    /**
     * Receives the whole data list on every POI result, so it always shows earlier entries as well
     * as the new ones.
     */
    private AddressAdapter adapter;

    // 定位相关
    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Registered with mLocClient during setup; fixes arrive through it.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Cleared on the first usable fix, so the map is centred and zoomed only once.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private PoiSearch mPoiSearch;
    /**
     * True while the search field is unfocused; written by the focus listener and read when POI
     * results arrive.
     */
    private boolean updateCurrent;
    /**
     * Last fix that carried POIs; null until then, and the search field refuses to search while it
     * is null because the city comes from it.
     */
    private BDLocation location;
    /**
     * Backing list for the adapter, written by the location listener, the POI listener and the
     * search action.
     */
    private ArrayList<AddressBean> data = new ArrayList<>();
    /**
     * Snapshot of the location-based list taken before a city search; non-empty only between a
     * search and the next back press.
     */
    private ArrayList<AddressBean> oldData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("位置");
        mPositionSearch.clearFocus();

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResultListener());

        adapter = new AddressAdapter(context);
        mPositionContent.verticalLayoutManager(context);
        mPositionContent.setAdapter(adapter);

        mBaiduMap = mPositionMap.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 设置当前位置标记
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_marker);
        // NORMAL mode keeps the map from following the user; true turns on the direction arrow,
        // and mCurrentMarker replaces the default icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come back as bd09ll latitude and longitude, which are passed unchanged to the map
        // and to nearby searches.
        option.setCoorType("bd09ll");

        // Required: onReceiveLocation reads the POI list and treats an empty list as a failed fix.
        option.setIsNeedLocationPoiList(true);

//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // Started only after setLocOption so the options above apply.
        mLocClient.start();

        mPositionSearch.clearFocus();
        mPositionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (location == null) {
                    showShortMsg("无法定位您的当前城市，请稍候再试！");
                } else {
                    if (mPoiSearch != null) {
                        // Searches by keyword in the city of the last fix, first page only, up to
                        // 20 results, delivered later to MyGetPoiSearchResultListener.
                        mPoiSearch.searchInCity((new PoiCitySearchOption())
                                .city(location.getAddress().city)
                                .keyword(mPositionSearch.getText().toString())
                                .pageNum(0)
                                .pageCapacity(20));
                        // Snapshots only when no snapshot exists, so repeated searches keep the
                        // original location list rather than earlier search results.
                        if (oldData.size() == 0) {
                            oldData.addAll(data);
                        }
                        data.clear();
                        // Keeps the current-position entry at the top; oldData has an entry here
                        // because location is set only in the call that also fills data.
                        data.add(oldData.get(0));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mPositionSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hiding the map while typing gives the list the whole screen.
                mPositionMap.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                updateCurrent = !hasFocus;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A snapshot means search results are showing, so back returns to the location list
        // instead of closing.
        if (oldData != null && oldData.size() != 0) {
            data.clear();
            data.addAll(oldData);
            adapter.notifyDataSetChanged();
            oldData.clear();

            mPositionMap.setVisibility(View.VISIBLE);
            mPositionSearch.clearFocus();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results come back asynchronously to onGetPoiResult, which appends them to data.
     */
    private void searchNearBy(String str, double currentLatitude, double currentLongitude) {
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(str);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(new LatLng(currentLatitude, currentLongitude));
        // With 1000 m and 4 per page, each call adds at most 4 entries, nearest first. One fix
        // then yields 1 + 4 + 4 = 9 entries at most.
        option.radius(1000);  // 检索半径，单位是米
        option.pageNum(0);
        option.pageCapacity(4);
        mPoiSearch.searchNearby(option);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPositionMap != null) {
            mPositionMap.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPositionMap != null) {
            mPositionMap.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (mPositionMap != null) {
            mPositionMap.onDestroy();
            // Nulling the map view makes the location listener drop any fix that arrives after
            // destruction.
            mPositionMap = null;
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mPositionMap == null)
                return;

            // A fix without POIs only shows a toast; location stays unchanged, so searching stays
            // disabled until a fix with POIs arrives.
            if (location.getPoiList().size() == 0) {
                ToastKit.showShortToast(context, "暂时无法定位您所在的区域");
            } else {
                ((AddressActivity) context).location = location;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);


                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }


                // The first POI of the fix becomes the top list entry.
                AddressBean bean = new AddressBean();
                bean.setAddress(location.getPoiList().get(0).getName());
                bean.setLat(location.getLatitude());
                bean.setLon(location.getLongitude());
                // Concatenation turns a null address string into the text null rather than
                // throwing.
                bean.setAddressDetail("" + location.getAddrStr());
                // Each new fix discards the previous list, including earlier nearby results,
                // before new searches refill it.
                data.clear();
                data.add(bean);
                // Two keyword searches run in parallel; their results may arrive in either order.
                searchNearBy("写字楼", location.getLatitude(), location.getLongitude());
                searchNearBy("小区", location.getLatitude(), location.getLongitude());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }

    private class MyGetPoiSearchResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Not-found returns silently; any other error also falls through, because the next
            // block needs NO_ERROR.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null) {
                    // POIs are appended in result order after whatever data already holds.
                    for (PoiInfo poiInfo : allPoi) {
                        AddressBean bean = new AddressBean();
                        bean.setAddress(poiInfo.name);
                        bean.setLat(poiInfo.location.latitude);
                        bean.setLon(poiInfo.location.longitude);
                        bean.setAddressDetail(poiInfo.address);
                        data.add(bean);
                    }
                }
                if (updateCurrent) {
                    adapter.setData(data);
                } else {
                    adapter.setData(data);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Shows a toast on error, otherwise the POI name and address.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastKit.showShortToast(context, "抱歉，未找到结果");
            } else {
                ToastKit.showShortToast(context, poiDetailResult.getName() + ": " + poiDetailResult.getAddress());

            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

    }

}
