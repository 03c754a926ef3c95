/*
 * Hosts the home screen: a top bar with search and upload actions above a three-page ViewPager
 * whose tab strip is a MagicIndicator. initData first builds the pager adapter, which also stores
 * it in mAdapter, and only then builds the indicator, whose navigator adapter reads the page count
 * and titles from that same mAdapter. ViewPagerHelper ties the strip to the pager so swipes move
 * the highlight, while tapping a title sets the pager's page. willBeHidden and willBeDisplayed
 * fade the main container out and in.
 */
package com.dornero.function.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.function.home.adapter.ViewPagerAdapter;
import com.dornero.function.main.MainActivity;
import com.dornero.function.search.view.SearchActivity;
import com.dornero.mvp.base.BaseMVPFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseMVPFragment {

    @BindView(R.id.home_search)
    TextView mHomeSearch;
    @BindView(R.id.home_top_bar)
    RelativeLayout mHomeTopBar;
    @BindView(R.id.home_upload)
    TextView mHomeUpload;
    @BindView(R.id.home_tab)
    MagicIndicator mHomeTab;
    @BindView(R.id.home_view_pager)
    ViewPager mHomeViewPager;
    @BindView(R.id.home_main_container)
    LinearLayout mHomeMainContainer;

    /**
     * Set in getAdapter and read by the indicator's adapter; it stays null until initData has run.
     */
    private ViewPagerAdapter mAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * No presenter is created for this fragment.
     */
    @Override public Object newP() {
        return null;
    }

    @Override public void initData(Bundle savedInstanceState) {
        mHomeViewPager.setAdapter(getAdapter());
        // A limit of 3 covers both other pages, so all three page fragments stay alive instead of
        // being recreated when swiped away.
        mHomeViewPager.setOffscreenPageLimit(3);
        mHomeViewPager.setCurrentItem(0);
        // This must follow setAdapter, because the indicator's getCount and getTitleView
        // dereference mAdapter, which getAdapter has just assigned.
        initIndicator();
    }

    @OnClick({R.id.home_search,R.id.home_upload})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                // Opens search with a shared-element transition that uses the search box and the
                // transition name search_action.
                Router.newIntent(context)
                        .to(SearchActivity.class)
                        .options(ActivityOptionsCompat.makeSceneTransitionAnimation(this.getActivity(),this.mHomeSearch,"search_action"))
                        .launch();
                break;
            // Upload asks the host activity to show its extra function panel. The cast requires
            // this fragment to be hosted by MainActivity and throws ClassCastException otherwise.
            case R.id.home_upload:
                ((MainActivity)getActivity()).showFuncExtraContainer();
                break;
        }
    }


    private ViewPagerAdapter getAdapter() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // getArgs supplies null for every position.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager()) {
            @Override
            public Bundle getArgs(int position) {
                return null;
            }
        };

        // Insertion order fixes page and tab order, so index 0 is the page initData selects first.
        mAdapter.addFragment(HomeExclusiveFragment.class, "专属");
        mAdapter.addFragment(HomeNearFragment.class, "附近");
        mAdapter.addFragment(HomeWantBorrowFragment.class, "求借");
        return mAdapter;
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                return mAdapter.getCount();
            }

            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                simplePagerTitleView.setText(mAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#1e1e1e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1cc7d0"));
                simplePagerTitleView.setTextSize(12f);
                // index is captured as final so each title moves the pager to its own page, and
                // the pager then reports the change back to the strip through the helper binding.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        mHomeViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text instead of the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#1cc7d0"));
                return indicator;
            }
        });

        mHomeTab.setNavigator(commonNavigator);
        // Without this binding the strip would not follow swipes or page changes.
        ViewPagerHelper.bind(mHomeTab, mHomeViewPager);
    }

    @Override public void willBeHidden() {
        // The null checks make a call while the fragment has no context or unbound views do
        // nothing, instead of failing on the animation.
        if (mHomeMainContainer != null && context != null){
            Animation exitFadeAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mHomeMainContainer.startAnimation(exitFadeAnim);
        }
    }

    /**
     * Mirrors willBeHidden, fading the container in under the same guards.
     */
    @Override public void willBeDisplayed() {
        if (mHomeMainContainer != null && context != null){
            Animation enterFadeAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mHomeMainContainer.startAnimation(enterFadeAnim);
        }
    }
}
