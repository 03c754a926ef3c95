/*
 * Shows a pageable list of items for one tag, whose id and title come from the launching intent's
 * extras. A swipe refresh resets to page 0 and reloads, and scrolling to the end of the list
 * requests the next page. Both paths go through sendRequest, and the result comes back through
 * onResponse or onErrorResponse with request code 0. The fields page, lastPage and loading are
 * shared between the listeners and the callbacks to keep track of paging.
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
import com.dornero.adapter.ActivitiesTagsAdapter;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivitiesTagsActivity extends BaseActivity implements VolleyTool.HTTPListener {

    /**
     * Zero-based page index; it is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Set when a later page comes back empty; only a swipe refresh clears it.
     */
    private boolean lastPage = false;
    /**
     * Set only by the scroll listener and cleared by either callback, so only one load-more
     * request is pending at a time.
     */
    private boolean loading = false;
    private View mFootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRefreshRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<StuffBean> mData;
    private ActivitiesTagsAdapter mHomeAdapter;
    private int tagId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_tags_activity);
        // The intent must carry extras, or getExtras returns null and this line throws.
        tagId = getIntent().getExtras().getInt("tagId");
        name = getIntent().getExtras().getString("name");
        // Views must exist before listeners and the adapter are attached, and the adapter must be
        // set before the first request's response arrives.
        initView();
        initListener();
        initData();
        sendRequest();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(name);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color,
                R.color.title_color, R.color.title_color);
    }

    private void initListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Starting again from page 0 makes onResponse replace the list instead of
                // appending to it.
                page = 0;
                lastPage = false;

                sendRequest();

            }
        });

        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling stops with the last adapter position visible; for example,
                // with 11 items and last visible position 10, 10 + 1 equals 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mHomeAdapter.getItemCount()) {
                    if (!lastPage && !loading) {
                        loading = true;
                        showFootview(true);
                        page++;
                        sendRequest();
                    }

                }
            }
        });

    }

    private void initData() {
        mData = new ArrayList<>();
        mHomeAdapter = new ActivitiesTagsAdapter(this);
        mHomeAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mHomeAdapter);

    }

    private void sendRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("tagId", tagId + "");
        // Request code 0 selects the branches in both callbacks, and the body is parsed as
        // StuffListBean.
        VolleyTool.get("http://www.app.example/api/search/find_ware", params, this, 0, StuffListBean.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showFootview(boolean isVis) {
        if (mFootView == null) {
            // The footer is looked up by its view tag "foot" and cached after the first lookup.
            mFootView = mRefreshRecyclerView.findViewWithTag("foot");
        }
        TextView tv = (TextView) mFootView.findViewById(R.id.no_more_textView);
        ProgressBar bar = (ProgressBar) mFootView.findViewById(R.id.load_more_progressBar);
        // True shows the progress bar with loading text; false hides it and shows end-of-list
        // text.
        if (isVis) {
            bar.setVisibility(View.VISIBLE);
            tv.setText("正在加载...");
        } else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");
        }
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        if (requestCode == 0) {
            loading = false;
            StuffListBean bean = (StuffListBean) response;
            if (bean.getCode() == 0) {
                // Page 0 clears and refills the list. A result shorter than the page size of 10,
                // for example 7 items, means there is nothing more, so the footer switches to its
                // end text.
                if (page == 0) {
                    if (mSwipeRefreshLayout.isShown()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mHomeAdapter.getData().clear();
                    mData.addAll(bean.getData().getContent());

                    mHomeAdapter.notifyDataSetChanged();
                    if (bean.getData().getContent().size() < 10) {
                        showFootview(false);
                    }

                } else {
                    if (bean.getData().getContent().size() > 0) {
                        // Taken before appending, so the inserted range starts after the existing
                        // rows; 10 rows plus 10 new ones notifies an insert at 10 with count 10.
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

        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // Cleared for every failure, so the next scroll to the end can retry.
        loading = false;

        showShortMsg("当前无法连接到服务器");
        if (requestCode == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 0) {
                // Undoes the increment made by the scroll listener; if page 2 fails, page goes
                // back to 1 and the next scroll asks for 2 again.
                page--;
                showFootview(false);
            }
        }

    }
}
