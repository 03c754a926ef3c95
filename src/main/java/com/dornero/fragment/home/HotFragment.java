/*
 * Shows a paged list of hot items fetched over HTTP, where a pull-down reloads the first page and
 * scrolling to the bottom appends the next one. initView builds the list and borrows the host
 * activity's swipe-refresh layout. initData binds the adapter and then asks for the first page.
 * Every request goes through sendRequest and comes back to onResponse or onErrorResponse with tag
 * 0. The fields page and lastPage are shared by the scroll listener, setRefresh and both
 * callbacks: page decides whether a reply replaces or extends the list, and lastPage stops further
 * loads once an empty page arrives.
 */
package com.dornero.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.HomeActivity;
import com.dornero.adapter.HotAdapter;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.VolleyTool;
import com.dornero.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热门物品
 */
public class HotFragment extends BaseFragment implements VolleyTool.HTTPListener {
    private RecyclerView recyclerView;
    private HotAdapter hotAdapter;
    private ArrayList<StuffBean> data = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; a reply that arrives while it is 0 replaces
     * the list instead of extending it.
     */
    private int page = 0;
    private int size = 10;
    private LinearLayoutManager linearLayoutManager;
    private boolean lastPage = false; //是否为最后一页
    /**
     * Set by setOnTop and cleared by the scroll listener once the list reaches the top, so
     * activity.setTop runs once per scroll-to-top request.
     */
    private boolean isTop;
    private VpSwipeRefreshLayout refreshLayout;
    private View mFootView;

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_fragment, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        final HomeActivity activity = (HomeActivity) getActivity();
        refreshLayout = activity.mSwipeRefreshLayout;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the smooth scroll started by setOnTop ends, the first child sits at Y 0 and
                // the activity is told the list is at the top.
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

        // The adapter must exist before the request goes out, because onResponse writes into
        // hotAdapter.
        setData();
        sendRequest();

    }

    @Override
    public void setRefresh() {
        // Back to page 0 so the reply takes the replace branch in onResponse, and lastPage is
        // cleared so loading more works again.
        page = 0;
        lastPage = false; //每次刷新都把lastPage赋值为false
        sendRequest();
        Log.e("TAG", "刷新了");

    }


    @Override
    public void setOnTop() {
        linearLayoutManager.smoothScrollToPosition(recyclerView, null, 0);
        isTop = true;
    }

    //请求网络
    private void sendRequest() {
        Map<String, String> map = new HashMap<>();
        // Page and size go out as strings; for example page 2 with size 10 asks for the third
        // block of ten items.
        map.put("page", "" + page);
        map.put("size", "" + size);
        // Tag 0 routes the reply to the tag 0 branch of onResponse, already parsed as a
        // StuffListBean.
        VolleyTool.get("http://www.rental.example/api/search/ware_hot", map, this, 0, StuffListBean.class);
    }

    private void setData() {
        hotAdapter = new HotAdapter(getActivity());
        hotAdapter.setData(data);
        recyclerView.setAdapter(hotAdapter);
        hotAdapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the last adapter position visible, e.g. 10
                // items, last visible position 9, 9 + 1 == 10; lastPage blocks this after an empty
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (linearLayoutManager.findLastVisibleItemPosition() + 1) == hotAdapter.getItemCount() && !lastPage) {
                    Log.e("TAG", "上拉刷新");
                    showFootview(true);  //参数为是否显示加载更多，false的时候是没有更多的状态
                    // The page is advanced before the request, and onErrorResponse steps it back
                    // if the request fails.
                    page++;
                    sendRequest();
                }
            }
        });


    }


    /**
     * 改变加载更多的文字和小菊花是否显示
     *
     * @param isVis
     */
    private void showFootview(boolean isVis) {
        // The footer is found by its "foot" tag among the list's current views and then cached; if
        // it is not attached yet, nothing changes.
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
            final StuffListBean stuffListBean = (StuffListBean) t;
            if (stuffListBean.getCode() == 0) {
                // First page: stop the pull-down spinner and swap in the new content.
                if (page == 0) {
                    if (refreshLayout.isShown()) {
                        refreshLayout.setRefreshing(false);
                    }
                    //下拉刷新
                    hotAdapter.getData().clear();
                    hotAdapter.setData((ArrayList<StuffBean>) stuffListBean.getData().getContent());
                    hotAdapter.notifyDataSetChanged();
                } else {
                    // Later pages are appended from the old count, e.g. 10 items plus 6 new
                    // inserts at 10 with count 6; fewer than 10 only changes the footer text, so
                    // lastPage stays false and another scroll still requests.
                    if (stuffListBean.getData().getContent().size() > 0) {
                        //上拉刷新
                        int startPosition = hotAdapter.getItemCount();
                        hotAdapter.getData().addAll(stuffListBean.getData().getContent());
                        hotAdapter.notifyItemRangeInserted(startPosition, stuffListBean.getData().getContent().size());
                        if (stuffListBean.getData().getContent().size() < 10) {
                            showFootview(false);  //参数为是否显示加载更多，false的时候是没有更多的状态
                        }
                    } else {
                        // Only an empty page marks the end, which blocks further load-more
                        // requests until the next refresh.
                        lastPage = true;
                        showFootview(false); //没有更多了
                    }
                }

            } else {
                // A non-zero code stops the spinner and shows the server's message; the page
                // counter is left as it is.
                if (refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                }
                showShortMsg(stuffListBean.getMessage());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int tag) {
        // This undoes the increment made by load-more, so the same page is asked for again; page 0
        // stays 0.
        if (page > 0) {
            page--;
        }
        if (refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
        showShortMsg("当前无法连接到服务器");
    }

    public void showShortMsg(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }


}
