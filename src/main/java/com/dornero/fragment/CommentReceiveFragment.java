/*
 * Shows the ApplyEntity records from the comment endpoint in a paged vertical list. A
 * pull-to-refresh reloads page 0 and scrolling to the last item loads the next page. onCreateView
 * sets up the views, the listeners and a CommentAdapter created with argument 2, then sends the
 * first request. The page, lastPage and loading flags are shared with the HTTP callbacks: page 0
 * responses replace the rows, later pages append them, and failures restore the page number and
 * reset the footer.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.CommentAdapter;
import com.dornero.beans.ApplyEntity;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentReceiveFragment extends Fragment implements VolleyTool
        .HTTPListener {
    private View mFragmentLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRefreshRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<ApplyEntity.ContentData> mData;
    private CommentAdapter mCommentAdapter;
    private View mFootView;

    /**
     * Current page index; it is incremented before a load-more request and decremented if that
     * request fails.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Turns true when a later page is empty; only the refresh listener turns it false again.
     */
    private boolean lastPage = false;
    /**
     * Blocks further scroll loads from sendRequest until onResponse or onErrorResponse clears it.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mFragmentLayout = inflater.inflate(R.layout
                .comment_send_fragment, null);
        initView();
        initListener();
        initData();
        sendRequest();
        return mFragmentLayout;
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentLayout.findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) mFragmentLayout.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color,
                R.color.title_color, R.color.title_color);
    }


    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both values lets a refresh reload from the start even after the end of
                // the list was reached.
                page = 0;
                lastPage = false;
                sendRequest();
            }
        });
        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom check runs only in the idle state; e.g. with 30 rows and last visible
                // position 29, the sum 30 matches and the page advances from 2 to 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((mLinearLayoutManager.findLastVisibleItemPosition() + 1) == mCommentAdapter.getItemCount() && !lastPage && !loading) {
                        showFootview(true);
                        page ++;
                        sendRequest();
                    }
                }
            }
        });
    }

    private void initData() {
        mData = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(getActivity(), 2);
        mCommentAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mCommentAdapter);
    }

    private void sendRequest(){
        // Must be set before the request leaves, so a quick idle scroll sees the pending load.
        loading = true;
        Map<String, String> params = new HashMap<>();
        // Page and size tell the server which slice to return; with page 1 and size 10 that slice
        // follows the first 10 rows.
        params.put("page", "" + page);
        params.put("size", "" + size);
        params.put("borrow", "false");
        params.put("acc_token", UserTools.getUser(getActivity()).getAcc_token());
        VolleyTool.get("http://www.shop-service.example/api/apply/comment", params, this, 0, ApplyEntity.class);
    }

    private void showFootview(boolean isVis) {
        if(mFootView == null) {
            // The footer is found by its "foot" tag and reused afterwards; without one the method
            // does nothing.
            mFootView = mRefreshRecyclerView.findViewWithTag("foot");
        }
        if (mFootView == null) return;
        TextView tv = (TextView)mFootView.findViewById(R.id.no_more_textView);
        ProgressBar bar = (ProgressBar)mFootView.findViewById(R.id.load_more_progressBar);
        if(isVis) {
            bar.setVisibility(View.VISIBLE);
            tv.setText("正在加载...");
        }
        else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        if(0 == requestCode){
            loading = false;
            ApplyEntity bean = (ApplyEntity) t;
            if(0 == bean.getCode()){
                // A page 0 response clears the adapter rows and loads the new ones, so a refresh
                // does not duplicate entries.
                if(0 == page){
                    if(mSwipeRefreshLayout.isShown()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mCommentAdapter.getData().clear();
                    mData.addAll(bean.getData().getContent());
                    mCommentAdapter.notifyDataSetChanged();
                    // A first page under 10 rows marks the footer as finished, although lastPage
                    // remains false.
                    if(bean.getData().getContent().size() < 10){
                        showFootview(false);
                    }
                } else {
                    if(bean.getData().getContent().size() > 0){
                        // Inserts after the existing rows; e.g. 20 shown plus 5 received notifies
                        // 5 rows inserted from position 20.
                        int startPosition = mCommentAdapter.getItemCount();
                        mCommentAdapter.getData().addAll(bean.getData().getContent());
                        mCommentAdapter.notifyItemRangeInserted(startPosition,
                                bean.getData().getContent().size());
                        if(bean.getData().getContent().size() < 10){
                            showFootview(false);
                        }
                    } else {
                        // An empty later page is the only place that sets lastPage, which stops
                        // further scroll loads.
                        lastPage = true;
                        showFootview(false);
                    }
                }

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed load-more gives back its page increment so that scrolling retries the
                // same page; a failed page 0 leaves page at 0.
                if (page > 0) {
                    page--;
                    showFootview(false);
                }
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // Cleared first so that a retry by scrolling is allowed; onErrorResponse handles every
        // request code the same way.
        loading = false;
        if (page > 0) {
            page--;
            showFootview(false);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), "服务器暂时无法连接", Toast.LENGTH_SHORT).show();
    }
}
