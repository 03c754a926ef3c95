/*
 * Shows a two-column grid of products for one category, with the category id and sort parameter
 * read from the fragment's arguments. initData builds the list and asks the presenter for page 1.
 * Pulling to refresh also asks for page 1, and scrolling for more asks for the list's next page
 * number. Results come back through showData, which replaces the grid on page 1 and appends on
 * later pages. willBeHidden and willBeDisplayed fade the container out and in.
 */
package com.dornero.function.category.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.WareListBean;
import com.dornero.function.category.present.PCategoryDetail;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.mvp.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassificationDetailSearchResultFragment extends BaseMVPFragment<PCategoryDetail> {

    @BindView(R.id.search_result_container)
    XRecyclerContentLayout mSearchResultContainer;
    private ProductDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_search_result;
    }

    @Override
    public PCategoryDetail newP() {
        return new PCategoryDetail();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment needs an arguments bundle with "id" and "paramSort". A missing key reads as
        // 0.
        long id = getArguments().getLong("id");
        int paramSort = getArguments().getInt("paramSort");
        XRecyclerView recyclerView = mSearchResultContainer.getRecyclerView();
        recyclerView.gridLayoutManager(context, 2);
        // getAdapter creates mAdapter here, so showData can use the field directly once initData
        // has run.
        recyclerView.setAdapter(getAdapter());
        recyclerView.useDefLoadMoreView();
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getClassificationWare(id, paramSort, 1);
            }

            @Override
            public void onLoadMore(int page) {
                getP().getClassificationWare(id, paramSort, page);
            }
        });
        mSearchResultContainer.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // This first request happens after the loading view is set, so that view is in place
        // before any data arrives.
        getP().getClassificationWare(id, paramSort, 1);
    }

    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    /**
     * page is the page that was requested. For example, page 1 replaces the grid and page 3
     * appends to it. Each raw item is wrapped in a ProductWhatYouLikeEntity before it reaches the
     * adapter.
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
        // The current page and the total page count go to the list, which uses them to judge
        // whether more can be loaded.
        mSearchResultContainer.getRecyclerView().setPage(page, data.getTotalPages());
    }

    @Override
    public void willBeHidden() {
        // The bound view may not exist when this is called, and the null check skips the animation
        // in that case.
        if (mSearchResultContainer != null) {
            Animation stay = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mSearchResultContainer.startAnimation(stay);
        }
    }

    @Override
    public void willBeDisplayed() {
        if (mSearchResultContainer != null) {
            Animation enter = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mSearchResultContainer.startAnimation(enter);
        }
    }
}
