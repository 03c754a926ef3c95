/*
 * Shows goods search results as four swipeable tabs over the same keyword, each a
 * SearchResultFragment that gets a different type string. initData reads the keyword argument and
 * builds the pager adapter. It then builds a tab strip whose titles and count come from that
 * adapter, and binds the strip to the pager so swipes and tab taps stay in step. The fragment has
 * no presenter, since newP returns null. The fade hooks animate the whole container when the
 * fragment is hidden or shown.
 */
package com.dornero.function.search.view;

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
import com.dornero.function.home.adapter.ViewPagerAdapter;
import com.dornero.mvp.base.BaseMVPFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchFragment extends BaseMVPFragment {

    @BindView(R.id.fragment_search_container)
    LinearLayout mFragmentSearchContainer;
    @BindView(R.id.search_tab)
    MagicIndicator mSearchTab;
    @BindView(R.id.search_result)
    ViewPager mSearchResult;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // keyword must be set before the adapter is built, because getArgs reads this field for
        // every tab.
        keyword = getArguments().getString("keyword");
        mSearchResult.setAdapter(getAdapter());
        // With four pages, a limit of 3 keeps every tab's fragment alive while any one is shown,
        // so switching tabs does not rebuild them.
        mSearchResult.setOffscreenPageLimit(3);
        mSearchResult.setCurrentItem(0);
        // Must follow getAdapter, because the navigator reads mAdapter for its count and titles.
        initIndicator();
    }

    private String keyword;

    private ViewPagerAdapter mAdapter;

    /**
     * Builds a new adapter on each call and stores it in mAdapter; initData calls it once.
     */
    private PagerAdapter getAdapter() {
        mAdapter = new ViewPagerAdapter(getChildFragmentManager()){
            @Override
            public Bundle getArgs(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword",keyword);
                // Tab position maps to a type string: 0 to "0", 1 to "2", 2 to "3" and 3 to "4".
                // Any other position would carry only the keyword.
                switch (position){
                    case 0:bundle.putString("type","0");break;
                    case 1:bundle.putString("type","2");break;
                    case 2:bundle.putString("type","3");break;
                    case 3:bundle.putString("type","4");break;
                }
                return bundle;
            }
        };
        // The order of registration fixes each tab's position, and with it the type string that
        // getArgs gives the tab.
        mAdapter.addFragment(SearchResultFragment.class,"综合排序");
        mAdapter.addFragment(SearchResultFragment.class,"最热好物");
        mAdapter.addFragment(SearchResultFragment.class,"价格最低");
        mAdapter.addFragment(SearchResultFragment.class,"距离最近");
        return mAdapter;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mAdapter.getPageTitle(index));
                // Titles use one color when unselected and another when selected, at text size 12.
                simplePagerTitleView.setNormalColor(Color.parseColor("#1e1e1e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1cc7d0"));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title pages to its index, and the bound strip then follows the
                        // pager.
                        mSearchResult.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                return null;
            }
        });
        mSearchTab.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the tab strip, so the highlighted
        // title tracks swipes.
        ViewPagerHelper.bind(mSearchTab,mSearchResult);
    }

    @Override
    public void willBeHidden() {
        // The container may not be bound yet when these hooks run, hence the null check.
        if (mFragmentSearchContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mFragmentSearchContainer.startAnimation(fadeOut);
        }
    }

    @Override
    public void willBeDisplayed() {
        if (mFragmentSearchContainer != null) {
            Animation fade_in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mFragmentSearchContainer.startAnimation(fade_in);
        }
    }
}
