/*
 * Shows want-to-borrow entries in a paged recycler view that supports pull to refresh. initData
 * sets up the list and asks the presenter for page 1. A refresh repeats that request, and
 * load-more asks for the page number the recycler view supplies. showData puts a page of results
 * into the shared adapter and reports paging back to the recycler view.
 */
package com.dornero.function.home.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.adapter.WantBorrowingAdapter;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.function.home.present.PHomeWantBorrow;

public class HomeWantBorrowFragment extends XFragment<PHomeWantBorrow> {

    @BindView(R.id.home_want_borrow_container)
    XRecyclerContentLayout mHomeWantBorrowContainer;

    /**
     * Created lazily by getAdapter and shared by the recycler view and showData.
     */
    private WantBorrowingAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        XRecyclerView recyclerView = mHomeWantBorrowContainer.getRecyclerView();
        initAdapter(recyclerView);
        // The two "0" arguments stay the same on every request; only the page number changes.
        getP().searchWantBorrow(1,"0","0");
    }

    private void initAdapter(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().searchWantBorrow(1,"0","0");
            }

            @Override
            public void onLoadMore(int page) {
                getP().searchWantBorrow(page,"0","0");
            }
        });
        recyclerView.useDefLoadMoreView();

        // The content layout shows this view while data is loading.
        mHomeWantBorrowContainer.loadingView(View.inflate(getContext(),R.layout.view_loading,null));
        recyclerView.setAdapter(mAdapter);
    }

    public WantBorrowingAdapter getAdapter() {
        // Lazy creation means every call returns the same adapter, so the list shows what showData
        // fills in.
        if (mAdapter == null) {
            mAdapter = new WantBorrowingAdapter(context);
        }
        return mAdapter;
    }

    public void showData(int page, WantBorrowListBean data) {
        // Page 1 is a fresh load or a refresh, so old rows are dropped first; later pages are
        // appended. For example, a refresh after three pages leaves only page 1's rows.
        if (page == 1) {
            mAdapter.data.clear();
            mAdapter.addData(data.getContent());
        } else {
            mAdapter.addData(data.getContent());
        }
        // Passing the current page and the total lets the recycler view tell whether more pages
        // remain for load-more.
        mHomeWantBorrowContainer.getRecyclerView().setPage(page, data.getTotalPages());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_want_borrow;
    }

    @Override
    public PHomeWantBorrow newP() {
        return new PHomeWantBorrow();
    }
}
