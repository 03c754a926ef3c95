/*
 * Shows business search results in a vertical XRecyclerView with load-more paging. initData reads
 * the keyword argument, installs the adapter and requests page 1 through the PBusinessSearchResult
 * presenter. Each later page is requested when the list asks for more. The presenter calls
 * showData with every successful page, which appends the users and updates the list's paging
 * state. The fade hooks animate the list when the fragment is hidden or shown.
 */
package com.dornero.function.search.view;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.UserListContentBean;
import com.dornero.function.search.BusinessSearchResultAdapter;
import com.dornero.function.search.present.PBusinessSearchResult;
import com.dornero.mvp.base.BaseMVPFragment;

public class BusinessSearchResultFragment extends BaseMVPFragment<PBusinessSearchResult> {
    @BindView(R.id.business_search_result_container)
    XRecyclerView mSearchResultContainer;
    private BusinessSearchResultAdapter mAdapter;

    @Override
    public PBusinessSearchResult newP() {
        return new PBusinessSearchResult();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The keyword must be present in the arguments; SearchActivity puts it there before
        // showing this fragment.
        final String keyword = getArguments().getString("keyword");
        mSearchResultContainer.verticalLayoutManager(context);
        mSearchResultContainer.setAdapter(getAdapter());
        mSearchResultContainer.useDefLoadMoreView();
        mSearchResultContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                getP().actionSearch(page, keyword);
            }
        });
        getP().actionSearch(1, keyword);
    }

    /**
     * Creates the adapter lazily, so initData and showData share one instance.
     */
    public BusinessSearchResultAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new BusinessSearchResultAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_search_result;
    }

    public void showData(int page, UserListContentBean data) {
        // mAdapter is set by getAdapter during initData, which must run before any result arrives.
        // setPage gets the current page and the server's total page count, for example page 2 of
        // 5.
        mAdapter.addData(data.getContent());
        mSearchResultContainer.setPage(page, data.getTotalPages());
    }

    @Override
    public void willBeHidden() {
        // The list may not be bound yet when the fragment is hidden or shown, hence the null
        // check.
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
