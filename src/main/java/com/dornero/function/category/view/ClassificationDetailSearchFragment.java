/*
 * Shows a three-tab pager of search results for the category id passed in the fragment arguments.
 * Each page is the same result fragment class, built with a different sort parameter. initData
 * reads the id, builds the pager adapter, and then builds the tab strip. The tab strip takes its
 * count and titles from that adapter, so the adapter must exist first. The tabs and pager are then
 * bound so that swiping and tapping stay in step, and the container fades in or out when the
 * fragment is shown or hidden.
 */
package com.dornero.function.category.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dornero.R;
import com.dornero.function.category.present.PCategoryDetail;
import com.dornero.function.home.adapter.ViewPagerAdapter;
import com.dornero.mvp.base.BaseMVPFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The three fields below are filled from the layout on binding and reset to null on unbinding.
 */
public class ClassificationDetailSearchFragment extends BaseMVPFragment {
    @BindView(R.id.search_tab)
    MagicIndicator mSearchTab;
    @BindView(R.id.search_result)
    ViewPager mSearchResult;
    @BindView(R.id.fragment_search_container)
    LinearLayout mFragmentSearchContainer;
    /**
     * Built in getAdapter and read by the tab strip's adapter for its count and titles.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Category id from the arguments, copied into every page's bundle.
     */
    private long id;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public PCategoryDetail newP() {
        return new PCategoryDetail();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the adapter is created, so getArgs has the argument value when it builds
        // page bundles.
        id = getArguments().getLong("id");
        mSearchResult.setAdapter(getAdapter());
        // With three pages and a limit of 3, every page stays alive once created instead of being
        // rebuilt on swipes.
        mSearchResult.setOffscreenPageLimit(3);
        mSearchResult.setCurrentItem(0);
        initIndicator();
    }


    private PagerAdapter getAdapter() {
        mAdapter = new ViewPagerAdapter(getChildFragmentManager()) {
            @Override
            public Bundle getArgs(int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                // Positions 0, 1 and 2 map to sort codes 0, 2 and 3, so position 1 sends 2, not 1.
                // Any other position gets no paramSort.
                switch (position) {
                    case 0:
                        bundle.putInt("paramSort", 0);
                        break;
                    case 1:
                        bundle.putInt("paramSort", 2);
                        break;
                    case 2:
                        bundle.putInt("paramSort", 3);
                        break;
                }
                return bundle;
            }
        };
        // The order of these calls sets each page's position, so each title must line up with its
        // switch case in getArgs.
        mAdapter.addFragment(ClassificationDetailSearchResultFragment.class, "综合排序");
        mAdapter.addFragment(ClassificationDetailSearchResultFragment.class, "最热好物");
        mAdapter.addFragment(ClassificationDetailSearchResultFragment.class, "价格最低");
        return mAdapter;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        //此处设置为true 才会将tab item平均分
        commonNavigator.setAdjustMode(true);
        // The navigator's adapter wraps mAdapter, so the tabs always match the pages in count and
        // title.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1cc7d0"));
                simplePagerTitleView.setTextSize(12f);
                // index is captured per title, so tapping a tab jumps the pager to that page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchResult.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline matches the width of the title text, not the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#1cc7d0"));
                return indicator;
            }
        });
        mSearchTab.setNavigator(commonNavigator);
        mSearchTab.setBackgroundColor(Color.WHITE);
        // Links the pager to the tab strip, so page scrolls move the indicator and change the
        // selected title colour.
        ViewPagerHelper.bind(mSearchTab, mSearchResult);
    }

    @Override
    public void willBeHidden() {
        // The bound view is null outside the view's lifetime, so the fade is skipped then.
        if (mFragmentSearchContainer != null) {
            Animation stay = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mFragmentSearchContainer.startAnimation(stay);
        }
    }

    @Override
    public void willBeDisplayed() {
        if (mFragmentSearchContainer != null) {
            Animation enter = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mFragmentSearchContainer.startAnimation(enter);
        }
    }
}
