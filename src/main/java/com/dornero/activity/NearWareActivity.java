/*
 * Shows a pull-to-refresh, vertically scrolling list of goods fetched page by page from the
 * hot-ware search endpoint, appending a page whenever the user stops scrolling at the last row.
 * The fields page, lastPage and isLoading are shared between the refresh listener, the scroll
 * listener and the two Volley callbacks. Refresh resets page to 0, and a scroll to the bottom
 * increments it. sendRequest marks a request as pending, and each callback clears that mark. A
 * page-0 response replaces the list, a later page appends to it, and a failed later page rolls
 * page back by one.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.HotwareAdapter;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 附近好物
 */
public class NearWareActivity extends BaseActivity implements VolleyTool.HTTPListener {

    private TextView title;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRefreshRecyclerView;
    private HotwareAdapter mHomeAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private ArrayList<StuffBean> mData;
    private View mFootView;
    /**
     * Zero-based page index sent with each request; 0 means the first page, which the response
     * handler treats as a full replace.
     */
    private int page = 0;
    /**
     * Page size sent to the server; also used to tell that a first page came back short.
     */
    private int size = 10;
    /**
     * Set when a later page comes back empty; it stops scroll loading until a pull-to-refresh
     * clears it.
     */
    private boolean lastPage = false;
    /**
     * Set by sendRequest and cleared by both callbacks, so the scroll listener starts no second
     * page load while one is pending.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_ware_activity);
        // Views must exist before listeners attach to them, and initData must create the adapter
        // before the first response uses it.
        initView();
        initListener();
        initData();
        sendRequest();
    }

    // 初始化view
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("附近好物");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color,
                R.color.title_color, R.color.title_color);
    }

    // 初始化监听器
    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 0 so onResponse takes its replace branch.
                page = 0;
                lastPage = false;
                sendRequest();
            }
        });
        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = mHomeAdapter.getItemCount();
                    // 判断是否滚动到底部,并且不是最后一页
                    if (lastItemPosition + 1 == itemCount && !lastPage && !isLoading) {
                        showFootview(true);
                        // Incremented before sending; onErrorResponse undoes this if the request
                        // fails.
                        page++;
                        sendRequest();
                    }
                }
            }
        });
    }

    // 初始化数据
    private void initData() {
        mData = new ArrayList<>();
        mHomeAdapter = new HotwareAdapter(this);
        mHomeAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mHomeAdapter);
    }

    // 发送请求
    private void sendRequest() {
        Map<String, String> params = new HashMap<>();
        // Parameters go as strings, e.g. page "2" and size "10".
        params.put("page", "" + page);
        params.put("size", "" + size);
        isLoading = true;
        // Request code 0 routes the parsed StuffListBean to case 0 in onResponse.
        VolleyTool.get("http://www.backend.example/api/search/ware_hot", params, this, 0, StuffListBean.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 显示或隐藏FootView
     *
     * @param isVis
     */
    private void showFootview(boolean isVis) {
        // The footer view is looked up once by its tag "foot" and then reused from mFootView.
        if (mFootView == null)
            mFootView = mRefreshRecyclerView.findViewWithTag("foot");
        TextView tv = (TextView) mFootView.findViewById(R.id.no_more_textView);
        ProgressBar bar = (ProgressBar) mFootView.findViewById(R.id.load_more_progressBar);
        if (isVis) {
            bar.setVisibility(View.VISIBLE);
            tv.setText("正在加载...");
        } else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        // Cleared first, before the body is checked, so any reply allows a new scroll load.
        isLoading = false;
        switch (requestCode) {
            case 0:
                StuffListBean bean = (StuffListBean) t;
                if (bean.getCode() == 0) {
                    if (page == 0) {
                        if (mSwipeRefreshLayout.isShown())
                            mSwipeRefreshLayout.setRefreshing(false);
                        mHomeAdapter.getData().clear();
                        mData.addAll(bean.getData().getContent());
                        mHomeAdapter.notifyDataSetChanged();
                        // A first page shorter than size, e.g. 7 of 10, means there is nothing
                        // more, so the footer reads "没有更多了".
                        if (bean.getData().getContent().size() < size)
                            showFootview(false);
                    } else {
                        if (bean.getData().getContent().size() > 0) {
                            // New rows start at the current count, e.g. 10 existing plus 10 new
                            // notifies the range 10 to 19 only.
                            int startPosition = mHomeAdapter.getItemCount();
                            mHomeAdapter.getData().addAll(bean.getData().getContent());
                            mHomeAdapter.notifyItemRangeInserted(startPosition, bean.getData().getContent().size());
                        } else {
                            lastPage = true;
                            showFootview(false);
                        }
                    }
                } else {
                    // A non-zero code stops the refresh spinner and shows the server's message.
                    mSwipeRefreshLayout.setRefreshing(false);
                    showShortMsg(bean.getMessage());
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        isLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // Rolls back the increment made by the scroll listener, e.g. page 3 failing returns to 2,
        // so the next scroll retries page 3.
        if (page > 0) {
            page--;
            showFootview(false);
        }
        showShortMsg("当前无法连接到服务器");
    }
}
