/*
 * Shows products near the user in a two-column grid that refreshes and pages through the
 * presenter. initData sets up the recycler view and then starts a Baidu location client. Each
 * usable fix is stored in the location field and triggers a page-1 nearby search with its latitude
 * and longitude as strings. Refresh and load-more reuse the stored fix, or send "0","0" before one
 * exists. showData turns each result page into list entities, replacing the list on page 1 and
 * appending it otherwise; onDestroy stops the location client.
 */
package com.dornero.function.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dornero.R;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.present.PHomeNear;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

public class HomeNearFragment extends XFragment<PHomeNear> {

    @BindView(R.id.home_nearby_container)
    XRecyclerContentLayout mHomeNearbyContainer;

    private ProductDetailAdapter mAdapter;

    /**
     * Kept as one instance so onDestroy can unregister the same object that initLocation
     * registered.
     */
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Last accepted fix, null until the listener stores one; the listener's parameter shadows it,
     * hence HomeNearFragment.this.location there.
     */
    private BDLocation location;

    private LocationClient mLocClient;

    @Override
    public void initData(Bundle savedInstanceState) {
        XRecyclerView recyclerView = mHomeNearbyContainer.getRecyclerView();
        recyclerView.gridLayoutManager(context,2);
        initAdapter(recyclerView);
        initLocation();
    }

    private void initAdapter(XRecyclerView recyclerView) {
        recyclerView.gridLayoutManager(context,2);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // With no fix yet, the search still runs, using "0" for both coordinates.
                if(location!=null){
                    getP().searchNearby(1,String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()));
                }else {
                    getP().searchNearby(1,"0","0");
                }
            }

            @Override
            public void onLoadMore(int page) {
                // page is supplied by the recycler view's paging state, which showData updates
                // through setPage.
                if(location!=null){
                    getP().searchNearby(page,String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()));
                }else {
                    getP().searchNearby(page,"0","0");
                }
            }
        });
        recyclerView.useDefLoadMoreView();
        // The cast relies on gridLayoutManager above having installed a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter decides how many of the two columns each position fills, so a value
                // of 2 makes that item span the full row.
                return getAdapter().getSpanSizeLookUp(position);
            }
        });

        mHomeNearbyContainer.loadingView(View.inflate(getContext(),R.layout.view_loading,null));
    }

    /**
     * Created lazily so initAdapter, the span lookup and showData all share one adapter.
     */
    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    public void showData(int page, WareListBean data) {
        List<ProductBaseEntity> list = new ArrayList<>();
        for (WareBean wareBean : data.getContent()) {
            list.add(new ProductWhatYouLikeEntity(wareBean));
        }
        // Page 1 comes from a refresh or a new fix and replaces the list; later pages are added
        // after the current items.
        if (page == 1) {
            getAdapter().fillList(list);
        } else {
            getAdapter().appendList(list);
        }
        // Gives the recycler view the current and total page counts for its load-more handling.
        mHomeNearbyContainer.getRecyclerView().setPage(page, data.getTotalPages());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_nearby;
    }

    @Override
    public PHomeNear newP() {
        return new PHomeNear();
    }

    @Override
    public void onDestroy() {
        // The null check and reset make a second call skip the client; the listener is detached
        // before the client stops.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
        super.onDestroy();
    }

    private void initLocation() {
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开GPS
        // Fixes are requested in the bd09ll latitude/longitude system; the address, POI and
        // description options are requested, but only latitude and longitude are read here.
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The three error types only show a toast and keep the previous fix; any other
                // type counts as a fix and reloads page 1, so each later fix resets the list.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    ToastKit.showShortToast(getActivity(), "服务端网络定位失败");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    ToastKit.showShortToast(getActivity(), "网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    ToastKit.showShortToast(getActivity(), "定位失败，可能处于飞行模式");
                } else {
                    HomeNearFragment.this.location=location;
                    getP().searchNearby(1, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            }
        }
    }


}
