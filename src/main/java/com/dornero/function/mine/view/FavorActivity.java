/*
 * Shows the user's favourite products in a paged grid with two columns, loaded through the PFavor
 * presenter with the current user's access token. initDataAfterAgent calls initView, which
 * configures the recycler, its refresh and load-more callbacks and span sizes, and then requests
 * page 1. showFavorList takes a page result and its page number. It keeps only entries whose ware
 * has a user, replaces the list on page 1 and appends on later pages, then updates paging and
 * shows the empty state. One lazily created adapter serves the recycler and the span lookup.
 */
package com.dornero.function.mine.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.FavorProductBean;
import com.dornero.function.mine.PFavor;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class FavorActivity extends BaseActivity<PFavor> {

    @BindView(R.id.favor_content)
    XRecyclerContentLayout mFavorContent;
    @BindView(R.id.title_text)
    TextView mTitleText;

    private ProductDetailAdapter mAdapter;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        this.initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collections;
    }

    private void initView() {
        mTitleText.setText("我的收藏");

        XRecyclerView recyclerView = mFavorContent.getRecyclerView();
        recyclerView.gridLayoutManager(this.context, 2);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which makes showFavorList replace the whole
                // list rather than append to it.
                getP().getFavorList(1, UserKit.getUser(context).getAcc_token());
            }

            @Override
            public void onLoadMore(int current) {
                // The page number chosen by the recycler is passed unchanged; the token is read
                // again on each call, so UserKit.getUser must return a user here.
                getP().getFavorList(current, UserKit.getUser(context).getAcc_token());
            }
        });
        recyclerView.useDefLoadMoreView();

        // This cast holds because gridLayoutManager above installed a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter decides each item's width in the two-column grid: a span of 2 fills
                // a row and a span of 1 takes half of it.
                return getAdapter().getSpanSizeLookUp(position);
            }
        });
        mFavorContent.loadingView(View.inflate(context, R.layout.view_loading, null));

        this.getP().getFavorList(1, UserKit.getUser(this.context).getAcc_token());
    }

    @Override
    public PFavor newP() {
        return new PFavor();
    }

    /**
     * Created on first use, so the recycler and the span lookup always share the same adapter
     * instance.
     */
    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(this.context);
        }
        return mAdapter;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }

    public void showFavorList(BaseBean<FavorProductBean> productBean, int current) {
        // Any non-zero code is ignored, so the list, paging state and empty view stay as they
        // were.
        if (productBean.getCode() == 0) {
            List<ProductBaseEntity> list = new ArrayList<>();
            for (FavorProductBean.ContentBean wareBean : productBean.getData().getContent()) {
                // Entries whose ware has no user are skipped, so a page of 10 entries with 3 such
                // wares adds only 7 items.
                if (wareBean.getWare().getUser() != null) {
                    list.add(new ProductWhatYouLikeEntity(wareBean.getWare()));
                }
            }

            if (current == 1) {
                getAdapter().fillList(list);
            } else {
                getAdapter().appendList(list);
            }

            // Passes the page just loaded and the total number of pages, for example 2 of 2 when
            // the last page has arrived.
            mFavorContent.getRecyclerView().setPage(current, productBean.getData().getTotalPages());

            // The adapter's total count is checked, not this page's count, so an empty later page
            // does not hide items that are already shown.
            if (getAdapter().getItemCount() < 1) {
                mFavorContent.showEmpty();
            }
        }
    }

}
