/*
 * Shows a paged list of StuffBean items from the server in a pull-to-refresh RecyclerView, ten per
 * request. onCreateView sets up the views, the listeners and the adapter in that order, then
 * requests page 0. A pull resets the page to 0 and a scroll that ends on the last row loads the
 * next page. The IPublishBean response either replaces the list or is appended to it. The page,
 * lastPage and loading fields tie the listeners to the callbacks, so load-more requests do not
 * overlap and a failed page is retried on the next scroll.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.DraftRentAdapter;
import com.dornero.beans.IPublishBean;
import com.dornero.beans.StuffBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 出租中--草稿箱
 */
public class DraftRentFragment extends Fragment implements VolleyTool.HTTPListener {

    private RelativeLayout mFragmentLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRefreshRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private DraftRentAdapter mDraftRentAdapter;
    /**
     * Given to the adapter by setData; page 0 results are added here once the adapter's getData
     * list is cleared.
     */
    private ArrayList<StuffBean> mData;
    /**
     * Footer row, cached after its first lookup by the "foot" tag.
     */
    private View mFootView;
    /**
     * Zero-based page sent to the server; raised before a load-more request and lowered if that
     * request fails.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Set by an empty later page and cleared only by a pull refresh.
     */
    private boolean lastPage = false;
    /**
     * True while a request is pending; checked by the scroll listener before it pages.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentLayout = (RelativeLayout) inflater.inflate(R.layout.draft_rent_fragment, null);
        // The views must exist before the listeners and adapter attach to them, and the adapter
        // must be in place before the first response arrives.
        initView();
        initListener();
        initData();
        sendItemRequest();
        return mFragmentLayout;
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentLayout.findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) mFragmentLayout.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color,
                R.color.title_color,
                R.color.title_color,
                R.color.title_color);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Clearing lastPage here lets scroll paging start again after the list had ended.
                lastPage = false;
                sendItemRequest();
            }
        });

        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pages only when scrolling has stopped, the final adapter position is visible
                    // (position 10 of 11 items), and no load is pending or finished.
                    if (mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mDraftRentAdapter.getItemCount() && !lastPage && !loading) {
                        showFootview(true);
                        page++;
                        sendItemRequest();
                    }
                }
            }
        });
    }

    private void initData() {
        mData = new ArrayList<>();
        mDraftRentAdapter = new DraftRentAdapter(getActivity());
        mDraftRentAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mDraftRentAdapter);
    }

    private void sendItemRequest() {
        // Raised before sending so that an idle scroll cannot queue a second load.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("acc_token", UserTools.getUser(getActivity()).getAcc_token());
        VolleyTool.get("http://www.lendhub.example/api/ware/draft_list", params, this, 0, IPublishBean.class);
    }

    private void showFootview(boolean isVis) {
        if (mFootView == null) {
            // Returns null while the footer row is not attached, and the method then does nothing;
            // a found footer is kept for later calls.
            mFootView = mRefreshRecyclerView.findViewWithTag("foot");
        }
        if (mFootView == null) return;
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
        if (requestCode == 0) {
            loading = false;
            IPublishBean bean = (IPublishBean) t;
            if (bean.getCode() == 0) {
                // Checked before the page branch, so a short first page also switches the footer:
                // 6 items, fewer than 10, shows the no-more text.
                if (bean.getData().getContent().size() < 10) {
                    showFootview(false);
                }
                if (page == 0) {//第一次刷新
                    // isShown keeps the spinner call off a hidden layout.
                    if (mSwipeRefreshLayout.isShown()) mSwipeRefreshLayout.setRefreshing(false);
                    mDraftRentAdapter.getData().clear();
                    mData.addAll(bean.getData().getContent());
                    mDraftRentAdapter.notifyDataSetChanged();
                } else {
                    if (bean.getData().getContent().size() > 0) {
                        // The old count is taken before the append, so 10 existing items and 4 new
                        // ones notify an insert at 10 with a count of 4.
                        int startPosition = mDraftRentAdapter.getItemCount();
                        mDraftRentAdapter.getData().addAll(bean.getData().getContent());
                        mDraftRentAdapter.notifyItemRangeInserted(startPosition, bean.getData().getContent().size());
                    } else {
                        // An empty later page stops further scroll requests.
                        lastPage = true;
                        showFootview(false);
                    }
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                // Steps a failed later page back so that it is requested again on the next scroll.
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
        // The toast shows for any request code, but the state below is reset only for code 0.
        Toast.makeText(getActivity(), "服务器暂时无法连接", Toast.LENGTH_SHORT).show();
        if (requestCode == 0) {
            loading = false;
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 0) {
                page--;
                showFootview(false);
            }
        }
    }
}
