/*
 * Runs a keyword search against the server and lists results page by page, sorted by a type picked
 * from a popup menu and tagged with the device's latest Baidu location. The keyword comes from the
 * hosting SearchActivity at creation, or later from onRefresh. Scrolling to the last row requests
 * the next page and shows a footer, whose text switches to "no more" when a page comes back short
 * or empty. The fields page, lastPage, loading, type, lon and lat are shared state. The menu, the
 * scroll listener and onRefresh change them, searchResult reads them, and the two response
 * callbacks settle them.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dornero.R;
import com.dornero.activity.SearchActivity;
import com.dornero.adapter.SearchResultFilterAdapter;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 筛选结果
 */
public class SearchResultFilterFragment extends Fragment implements VolleyTool.HTTPListener{

    private LinearLayout mFragmentLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRefreshRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchResultFilterAdapter mSearchResultFilterAdapter;
    private ArrayList<StuffBean>mData;
    private PopupMenu popupMenu;
    private CheckBox cb;
    private Menu menu;
    private View mFootView;
    private int page=0;
    private int size=10;
    /**
     * Filled by the location listener. Until the first fix arrives they stay 0.0, and that is what
     * gets sent.
     */
    private double lon;
    private double lat;
    private boolean lastPage=false;
    /**
     * Set while a scroll-triggered load-more is in flight. It blocks duplicate triggers and tells
     * onErrorResponse whether to roll page back.
     */
    private boolean loading=false;
    private String key=" ";
    private int type;
    private LoadingDialog dialog;
    private LocationClient mLocClient;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentLayout = (LinearLayout) inflater.inflate(R.layout.search_result_filter_fragment, null);
        initView();
        // The cast requires the host activity to be SearchActivity. key keeps its initial value
        // unless the activity's content is non-empty.
        SearchActivity activity= (SearchActivity) getActivity();
        if(!TextUtils.isEmpty(activity.content)){
            key=activity.content;
        }
        initData();
        initListener();
        // This first search runs before the location client starts, so it always sends lon and lat
        // as 0.0.
        searchResult();
        mLocClient = new LocationClient(getContext());
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // After start, each fix overwrites lon and lat, which later searches pick up.
        mLocClient.start();
        return mFragmentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from outside with a new keyword. It restarts at page 0 and clears the end-of-list
     * flag but keeps the chosen sort type.
     */
    public void onRefresh(String content){
        key=content;
        page=0;
        lastPage=false;
        searchResult();
    }


    private void initView() {
        
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentLayout.findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) mFragmentLayout.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cb = (CheckBox) mFragmentLayout.findViewById(R.id.cb_paixu);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color, R.color.title_color, R.color.title_color);
        popupMenu = new PopupMenu(getContext(), cb);
        menu = popupMenu.getMenu();
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so the menu opens only when it becomes
                // checked. The dismiss listener unchecks it, so the next click opens the menu
                // again.
                if (cb.isChecked()) {
                    popupMenu.show();
                }
            }
        });
        mFragmentLayout.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinearLayoutManager.smoothScrollToPosition(mRefreshRecyclerView,null,0);
            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items map to sort types 0–4. An id not listed leaves type unchanged, but
                // the search still reruns.
                switch (item.getItemId()) {
                    case R.id.search_zonghe:
                        type = 0;
                        break;
                    case R.id.search_xinyong:
                        type = 1;
                        break;
                    case R.id.search_zuigao:
                        type = 2;
                        break;
                    case R.id.zuiduo:
                        type = 3;
                        break;
                    case R.id.zuijin:
                        type = 4;
                        break;
                }
                cb.setText(item.getTitle());
                // A new sort order restarts from page 0 with a loading dialog. Either response
                // callback dismisses the dialog.
                page = 0;
                lastPage = false;
                if (dialog == null)
                    dialog = new LoadingDialog(getContext());
                dialog.show();
                searchResult();
                popupMenu.dismiss();
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                cb.setChecked(false);
            }
        });
    }


    /**
     * @function 监听
     */
    private void initListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture only stops the spinner; it does not reload anything.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last item visible. For
                // example, with 10 items the last visible position is 9 and 9 + 1 == 10. It also
                // requires that no end-of-list was seen and no load is already running.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&mLinearLayoutManager.findLastVisibleItemPosition()+1==mSearchResultFilterAdapter.getItemCount()&&!lastPage&&!loading){
                    loading=true;
                    showFootview(true);
                    // onErrorResponse reverts this increment if the request fails.
                    page++;
                    searchResult();
                }
            }
        });
    }

    private void initData() {
        mData = new ArrayList<>();
        mSearchResultFilterAdapter = new SearchResultFilterAdapter(getActivity());
        mSearchResultFilterAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mSearchResultFilterAdapter);
    }

    /**
     *@function 搜索
     */
    private void searchResult(){
        Map<String,String>params=new HashMap<>();
        params.put("page",""+page);
        params.put("size",""+size);
        // The sort type and coordinates are sent with every page, so later pages keep the same
        // ordering.
        params.put("kw",key);
        params.put("type",""+type);

        params.put("lon",""+lon);
        params.put("lat",""+lat);

        VolleyTool.get("http://www.rentshare.example/api/search",params,this,0,StuffListBean.class);
    }
    /**
     *@function  显示底部加载提示
     * @param isVis 显示隐藏
     */
    private void showFootview(boolean isVis) {
        // The footer is looked up by its "foot" tag once and then cached. It must be attached to
        // the RecyclerView on that first call.
        if(mFootView==null){
            mFootView=mRefreshRecyclerView.findViewWithTag("foot");
        }
        TextView tv= (TextView) mFootView.findViewById(R.id.no_more_textView);
        ProgressBar bar = (ProgressBar) mFootView.findViewById(R.id.load_more_progressBar);
        if(isVis){
            bar.setVisibility(View.VISIBLE);
            tv.setText("正在加载...");
        }else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        // Cleared on every reply, so a new scroll to the end can load again.
        loading=false;
        if(dialog!=null)
            dialog.dismiss();
        if(requestCode==0){
            StuffListBean bean= (StuffListBean) t;
            if(bean.getCode()==0){
                if(page==0){
                    if(mSwipeRefreshLayout.isShown()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mSearchResultFilterAdapter.getData().clear();
                    mData.addAll(bean.getData().getContent());
                    mSearchResultFilterAdapter.notifyDataSetChanged();
                    // 10 matches size. A shorter first page shows "no more" without setting
                    // lastPage.
                    if(bean.getData().getContent().size()<10){
                        showFootview(false);
                    }
                }else {
                    if(bean.getData().getContent().size()>0){
                        int startPosition=mSearchResultFilterAdapter.getItemCount();
                        mSearchResultFilterAdapter.getData().addAll(bean.getData().getContent());
                        mSearchResultFilterAdapter.notifyItemRangeInserted(startPosition,bean.getData().getContent().size());
                    }else {
                        // An empty later page sets lastPage, which stops further scroll-triggered
                        // loads until onRefresh or the menu resets it.
                        lastPage=true;
                        showFootview(false);
                    }
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // Only a failed load-more rolls page back. A failed first page or menu search leaves it
        // unchanged.
        if(loading&&page>0){
            page--;
        }
        loading=false;
        if(dialog!=null)
            dialog.dismiss();
        Toast.makeText(getActivity(),"服务器忙",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Stops location updates, which would otherwise keep writing lon and lat after the
        // fragment is gone.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
