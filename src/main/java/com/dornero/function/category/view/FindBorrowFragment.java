/*
 * Shows a paged two-column product grid for the current user. Each request carries the logged-in
 * user's access token, or null when nobody is logged in. initData sets up the grid and adapter,
 * then asks the presenter for page 1. Refresh asks for page 1 again, and load-more asks for the
 * list's next page. Results come back through showData, which replaces the grid on page 1 and
 * appends on any later page.
 */
package com.dornero.function.category.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.WareListBean;
import com.dornero.function.category.present.PFindBorrow;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class FindBorrowFragment extends XFragment<PFindBorrow> {

    @BindView(R.id.find_borrow_container)
    XRecyclerContentLayout mFindBorrowContainer;
    private ProductDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_borrow;
    }

    @Override
    public PFindBorrow newP() {
        return new PFindBorrow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        XRecyclerView recyclerView = mFindBorrowContainer.getRecyclerView();
        recyclerView.gridLayoutManager(context, 2);
        initAdapter(recyclerView);
        // The token is read again at each request, including refresh and load-more, so a change in
        // login state shows up on the next call.
        getP().get(1, UserKit.isLogin(getContext()) ? UserKit.getUser(getContext()).getAcc_token() : null);
    }

    private void initAdapter(XRecyclerView recyclerView) {
        recyclerView.gridLayoutManager(context, 2);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().get(1, UserKit.isLogin(getContext()) ? UserKit.getUser(getContext()).getAcc_token() : null);
            }

            @Override
            public void onLoadMore(int page) {
                getP().get(page, UserKit.isLogin(getContext()) ? UserKit.getUser(getContext()).getAcc_token() : null);
            }
        });
        recyclerView.useDefLoadMoreView();
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is non-null here, because getAdapter already ran when the adapter was
                // set.
                return mAdapter.getSpanSizeLookUp(position);
            }
        });
        mFindBorrowContainer.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        recyclerView.setAdapter(mAdapter);
    }

    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    /**
     * Each content item is wrapped in a ProductWhatYouLikeEntity. For example, page 1 replaces the
     * list and page 2 appends to it.
     */
    public void showData(int page, WareListBean data) {
        List<ProductBaseEntity> entities = new ArrayList<>();
        for (int i = 0; i < data.getContent().size(); i++) {
            ProductWhatYouLikeEntity entity = new ProductWhatYouLikeEntity(data.getContent().get(i));
            entities.add(entity);
        }
        if (page == 1) {
            mAdapter.fillList(entities);
        } else {
            mAdapter.appendList(entities);
        }
        // Reporting the current and total pages lets the list judge whether load-more can
        // continue.
        mFindBorrowContainer.getRecyclerView().setPage(page, data.getTotalPages());
    }

}
