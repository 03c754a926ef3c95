/*
 * Lists items near the device's current position page by page, and shows a share panel when a
 * reply has no data. initData wires the invite button and starts the Baidu location client. Each
 * accepted location fix is stored and triggers sendRequest, which sends page, size, lat and lon;
 * until a fix exists, sendRequest only stops the refresh spinner. A reply on page 0 builds a fresh
 * adapter through setData, and later pages append to it. page, lastPage and location are shared by
 * the scroll listener, refresh, the location callback and the HTTP callbacks, and onDestroy
 * unregisters and stops the location client.
 */
package com.dornero.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.activity.HomeActivity;
import com.dornero.adapter.NearbyAdapter;
import com.dornero.beans.ShareUserBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.listenter.NoJsonHttpListener;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.VpSwipeRefreshLayout;
import com.dornero.views.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearbyFragment extends BaseFragment implements VolleyTool.HTTPListener {
    private RecyclerView recyclerView;
    private NearbyAdapter mHomeAdapter;
    /**
     * Holds the content of the latest reply only, not the accumulated list; it is assigned before
     * the reply code is checked.
     */
    private ArrayList<StuffBean> mData;
    private LinearLayoutManager linearLayoutManager;
    private boolean isTop;
    private HomeActivity activity;
    private VpSwipeRefreshLayout refreshLayout;
    private LinearLayout ll_share;
    private View mFootView;
    private int page = 0;
    private int size = 10;
    private boolean lastPage = false; //是否为最后一页

    private TextView text_add;
    /*******百度地图相关操作*********/
    private LocationClient mLocClient;
    /**
     * The same instance is registered in initLocation and unregistered in onDestroy.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Last accepted location fix; it stays null until the first good callback, and sendRequest
     * does nothing without it.
     */
    private BDLocation location;
    /**
     * setData runs on every page-0 reply, so the previous listener is kept here and removed first;
     * otherwise each refresh would stack another listener, and one scroll would request several
     * pages.
     */
    private RecyclerView.OnScrollListener loadMoreListener;

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_fragment, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        text_add = (TextView) view.findViewById(R.id.text_add);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        activity = (HomeActivity) getActivity();
        refreshLayout = activity.mSwipeRefreshLayout;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View c = recyclerView.getChildAt(0);
                if (c.getY() == 0 && isTop) {
                    activity.setTop();
                    isTop = false;
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setListener();
        initLocation();
    }

    private void setListener() {
        text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite request is sent only when UserTools.isLogin reports a logged-in user,
                // and the current user's id is sent as the "id" parameter.
                if(UserTools.isLogin(getActivity(),true)){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("id",""+UserTools.getUser(getActivity()).getId());
                    // The reply comes back as a raw string and is parsed with Gson into
                    // ShareUserBean; its invite value goes to the share dialog as a string, along
                    // with a StuffBean that carries only a name.
                    VolleyTool.getNoJson("http://www.rental.example/api/uc/invite", map, new NoJsonHttpListener() {
                        @Override
                        public void success(String response) {
                            Gson gson = new Gson();
                            ShareUserBean shareUserBean = gson.fromJson(response, ShareUserBean.class);
                            ShareDialog shreDialog = new ShareDialog(getActivity());
                            StuffBean bean = new StuffBean();
                            bean.setName("分享才是拥有，租玩更加尽兴");
                            shreDialog.setUserData(bean,""+shareUserBean.getData().getInvite());
                            shreDialog.show();
                        }
                        @Override
                        public void error(String response) {
                            Toast.makeText(getActivity(),"网络出错了",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    //初始化位置
    private void initLocation() {
        //声明LocationClient类
        mLocClient = new LocationClient(getActivity());
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
        // Asks for bd09ll coordinates with GPS on, plus an address, a POI list and a location
        // description.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // Fixes arrive in MyLocationListener.onReceiveLocation, which is the only place that fills
        // location and sends the first request.
        mLocClient.start();
    }


    @Override
    public void setRefresh() {
        page = 0;
        lastPage = false; //每次刷新都把lastPage赋值为false
        sendRequest();
    }


    @Override
    public void setOnTop() {
        linearLayoutManager.smoothScrollToPosition(recyclerView, null, 0);
        isTop = true;
    }


    //请求网络
    private void sendRequest() {
        // With no fix yet, a pull-to-refresh just ends; the request is sent later from the
        // location callback.
        if (location == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "" + size);
        // The coordinates are sent in the bd09ll system set in initLocation.
        map.put("lat", "" + location.getLatitude());
        map.put("lon", "" + location.getLongitude());
        VolleyTool.get("http://www.rental.example/api/search/find_nearby", map, this, 0, StuffListBean.class);
    }

    private void setData() {
        // A new adapter is built on each page-0 reply from that reply's content, so a refresh
        // replaces the list wholesale.
        mHomeAdapter = new NearbyAdapter(getActivity());
        mHomeAdapter.setData(mData);
        recyclerView.setAdapter(mHomeAdapter);

        recyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same trigger as the hot list: scrolling stops on the last adapter position, and
                // lastPage is still false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (linearLayoutManager.findLastVisibleItemPosition() + 1) == mHomeAdapter.getItemCount() && !lastPage) {
                    showFootview(true);  //参数为是否显示加载更多，false的时候是没有更多的状态
                    page++;
                    sendRequest();
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);


    }


    /**
     * 改变加载更多的文字和小菊花是否显示
     *
     * @param isVis
     */
    private void showFootview(boolean isVis) {
        if (mFootView == null) {
            mFootView = recyclerView.findViewWithTag("foot"); //加载更多
            if (mFootView == null)
                return;
        }

        TextView tv = (TextView) mFootView.findViewById(R.id.no_more_textView); //得到XML布局里面的控件
        ProgressBar bar = (ProgressBar) mFootView.findViewById(R.id.load_more_progressBar); //得到XML布局里面的控件

        if (isVis) {
            bar.setVisibility(View.VISIBLE);  //加载更多是否显示
            tv.setText("正在加载..."); //加载更多显示的文字
        } else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");
        }
    }

    @Override
    public <T> void onResponse(T t, int tag) {
        if (tag == 0) {
            StuffListBean stuffListBean = (StuffListBean) t;
            mData = (ArrayList<StuffBean>) stuffListBean.getData().getContent();
            if (stuffListBean.getCode() == 0) {
                // If the reply's data reports size 0, the list is hidden and the share panel is
                // shown instead.
                if (stuffListBean.getData().getSize() == 0 || stuffListBean == null) {
                    //数据为空时显示分享
                    ll_share.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (refreshLayout.isShown()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    // First page: show the list, stop the spinner and rebind; fewer than 10 items
                    // switches the footer to its no-more text.
                    if (page == 0) {
                        ll_share.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (refreshLayout.isShown()) {
                            refreshLayout.setRefreshing(false);
                        }
                        setData();
                        if (stuffListBean.getData().getContent().size() < 10) {
                            showFootview(false);
                        }
                    } else {
                        // Later pages append from the old count, e.g. 10 items plus 4 new inserts
                        // 4 at position 10; an empty page sets lastPage.
                        if (stuffListBean.getData().getContent().size() > 0) {
                            //上拉刷新
                            int startPosition = mHomeAdapter.getItemCount();
                            mHomeAdapter.getData().addAll(stuffListBean.getData().getContent());
                            mHomeAdapter.notifyItemRangeInserted(startPosition, stuffListBean.getData().getContent().size());
                        } else {
                            lastPage = true;
                            showFootview(false); //没有更多了
                        }
                    }
                }
            } else {
                // A non-zero code shows the server message and stops the spinner, leaving the list
                // unchanged.
                showShortMsg(stuffListBean.getMessage());
                if (refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int tag) {
        // This undoes the load-more increment so the same page is requested next time; page 0
        // stays 0.
        if (page > 0) {
            page--;
        }
        showShortMsg("当前无法连接到服务器");
        if (refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
    }


    /*****
     * 定位结果回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null)
                return;
            if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(getActivity(), "服务端网络定位失败", Toast.LENGTH_SHORT).show();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(getActivity(), "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Toast.makeText(getActivity(), "定位失败，可能处于飞行模式", Toast.LENGTH_SHORT).show();
            } else {
                NearbyFragment.this.location = location;
                Log.e("TAG", "location:" + location.getLatitude() + "---" + location.getLongitude());
                sendRequest();
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    public void showShortMsg(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The client exists only after initData has run initLocation, hence the null check before
        // unregistering and stopping.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
