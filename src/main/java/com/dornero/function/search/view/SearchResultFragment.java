/*
 * Shows search results for a keyword and type, passed as fragment arguments, in a two-column list
 * that loads more pages as the user scrolls. initData sets up the list and asks the PSearchResult
 * presenter for page 1. showData takes each returned page, converts its items and appends them,
 * then reports the page count to the list. The fade animations run when the fragment is hidden or
 * shown.
 */
package com.dornero.function.search.view;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.WareListBean;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.function.search.present.PSearchResult;
import com.dornero.mvp.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseMVPFragment<PSearchResult> {
    @BindView(R.id.search_result_container)
    XRecyclerView mSearchResultContainer;
    private ProductDetailAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Whoever creates this fragment must set the arguments bundle; a null bundle throws here.
        String keyword = getArguments().getString("keyword");
        String type = getArguments().getString("type");

        mSearchResultContainer.gridLayoutManager(context, 2);
        mSearchResultContainer.setAdapter(getAdapter());
        mSearchResultContainer.useDefLoadMoreView();
        mSearchResultContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                // The list supplies the next page number, which goes out with the keyword and type
                // captured from the arguments.
                getP().actionSearch(page, keyword, type);
            }
        });
        getP().actionSearch(1, keyword, type);
    }

    /**
     * Builds the adapter once and reuses it. showData uses the field directly, so it relies on
     * initData having called this first.
     */
    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public PSearchResult newP() {
        return new PSearchResult();
    }

    public void showData(int page, WareListBean data) {
        List<ProductBaseEntity> list = new ArrayList<>();
        for (int i = 0; i < data.getContent().size(); i++) {
            list.add(new ProductWhatYouLikeEntity(data.getContent().get(i)));
        }
        // Results are appended and never replaced, so pages build up in the order they arrive.
        mAdapter.appendList(list);
        // Reports the current page and the total page count so the list can track how far paging
        // has gone.
        mSearchResultContainer.setPage(page, data.getTotalPages());
    }

    @Override
    public void willBeHidden() {
        // The null check covers calls made before the view is bound.
        if (mSearchResultContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mSearchResultContainer.startAnimation(fadeOut);
        }
    }

    @Override
    public void willBeDisplayed() {
        if (mSearchResultContainer != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mSearchResultContainer.startAnimation(fadeIn);
        }
    }
}
