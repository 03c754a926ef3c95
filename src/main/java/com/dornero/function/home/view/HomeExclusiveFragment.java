/*
 * Builds a home tab made of fixed header rows, a banner and a four-tile category row, followed by
 * a paged two-column grid of wares. initData sets up the adapter and seeds the header entities,
 * then asks the presenter for the banner and page 1; pull-to-refresh repeats both requests. The
 * presenter calls back showData(HomeHeadBean) to fill the banner slides in place, and
 * showData(page, bean) to add products. On page 1 the list is first reset to the kept
 * baseEntities, so a refresh restores the headers and drops old products.
 */
package com.dornero.function.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.adapter.HomeExclusiveAdapter;
import com.dornero.function.home.entity.HomeBaseEntity;
import com.dornero.function.home.entity.HomeCategoryEntity;
import com.dornero.function.home.entity.HomeChosenBannerEntity;
import com.dornero.function.home.entity.HomeNormalEntity;
import com.dornero.function.home.present.PHomeExclusive;

import java.util.ArrayList;
import java.util.List;

public class HomeExclusiveFragment extends XFragment<PHomeExclusive> {

    @BindView(R.id.exclusive_content)
    XRecyclerContentLayout mExclusiveContent;

    private HomeExclusiveAdapter mAdapter;

    private HomeChosenBannerEntity bannerEntity;

    private ArrayList<HomeBaseEntity> baseEntities;

    @Override public int getLayoutId() {
        return R.layout.fragment_home_exclusive;
    }

    @Override public PHomeExclusive newP() {
        return new PHomeExclusive();
    }

    @Override public void initData(Bundle savedInstanceState) {
        initAdapter();

        // initAdapter must run before these loads because both showData callbacks use bannerEntity
        // and baseEntities created in initHeaderView.
        getP().loadBanner();
        getP().loadProduct(1);
    }

    private void initAdapter() {
        XRecyclerView mRecyclerView = mExclusiveContent.getRecyclerView();
        mRecyclerView.gridLayoutManager(context,2);
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            // Refresh reloads both the banner and page 1; the page-1 branch in showData then
            // clears previously loaded products.
            @Override public void onRefresh() {
                getP().loadBanner();
                getP().loadProduct(1);
            }

            @Override public void onLoadMore(int i) {
                getP().loadProduct(i);
            }
        });
        // The content layout shows this inflated loading view while data is pending.
        mExclusiveContent.loadingView(View.inflate(getContext(), R.layout.view_loading,null));
        mRecyclerView.useDefLoadMoreView();

        GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Spans come from the adapter per position, so header rows and product cells can
                // differ in width.
                return getAdapter().getSpanSizeLookUp(i);
            }
        });

        initHeaderView();
    }

    /**
     * 初始化头部
     */
    private void initHeaderView(){
        // This single instance is kept so showData can change its slides and ask the adapter to
        // redraw just this item.
        bannerEntity = new HomeChosenBannerEntity();

        baseEntities = new ArrayList<>();

        baseEntities.add(bannerEntity);
        // Each of the four category tiles is an id, label and drawable triple.
        baseEntities.add(new HomeCategoryEntity("2","人像特写",R.drawable.pic_all_cate_3,"10","家庭日常航拍",R.drawable.pic_all_cate_10,"1","极限运动",R.drawable.pic_all_cate_2,"5","赛事、演唱会",R.drawable.pic_all_cate_5));
        getAdapter().appendList(baseEntities);
    }

    public HomeExclusiveAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new HomeExclusiveAdapter(context);
        }
        return mAdapter;
    }

    public void showData(HomeHeadBean bean) {
        // Mutates the shared banner entity rather than creating a new one, so updateItem can find
        // it in the list.
        bannerEntity.setSlides(bean.getSlides());
        getAdapter().updateItem(bannerEntity);
    }


    public void showData(int page,BaseBean<WareListBean> productBeanBaseBean) {
        WareListBean data = productBeanBaseBean.getData();
        ArrayList<HomeBaseEntity> homeBaseEntities = new ArrayList<>();
        List<WareBean> contents = data.getContent();
        for (WareBean bean : contents) {
            homeBaseEntities.add(new HomeNormalEntity(bean));
        }
        // Replaces the whole list with only the header entities before page 1 is appended, so page
        // 1 never follows stale products.
        if (page == 1){
            getAdapter().fillList(baseEntities);
        }
        getAdapter().appendList(homeBaseEntities);

        // The total page count lets the list stop offering load-more after the last page.
        mExclusiveContent.getRecyclerView().setPage(page,data.getTotalPages());
        // The empty view appears only when the adapter holds no rows at all.
        if (getAdapter().getItemCount() < 1){
            mExclusiveContent.showEmpty();
        }
    }
}
