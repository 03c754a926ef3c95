/*
 * Shows a three-page intro pager with a circle indicator and an enter button that only becomes
 * usable on the last page. initDataAfterAgent creates the adapter before initIndicator, which
 * reads the adapter's page count to size the indicator. Tapping the button records that the intro
 * has been seen, then opens MainActivity and closes this screen.
 */
package com.dornero.function.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.ui.view.ScaleCircleNavigator;
import com.dornero.utils.SPKit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_viewpager)
    ViewPager mGuideViewpager;
    @BindView(R.id.guide_indicator)
    MagicIndicator mGuideIndicator;
    @BindView(R.id.guide_btn)
    TextView mGuideBtn;
    private GuidePicsAdapter mAdapter;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        // getAdapter stores mAdapter as a side effect, and initIndicator needs that before it
        // runs.
        mGuideViewpager.setAdapter(getAdapter());
        // A limit of 3 is at least the number of pages, so every page stays loaded while swiping.
        mGuideViewpager.setOffscreenPageLimit(3);
        mGuideViewpager.setCurrentItem(0);
        initIndicator();
    }

    private void initIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        // The circle count follows the adapter, so with three images the indicator draws three
        // circles.
        scaleCircleNavigator.setCircleCount(mAdapter.getCount());
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.colorAccent));
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.colorAccent));
        mGuideIndicator.setNavigator(scaleCircleNavigator);
        mGuideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last page. The button fades in over 500 ms and becomes
                // clickable only when the fade ends. Any other page fades it out and then makes it
                // unclickable, so a tap during the fade still follows the previous state.
                if (position == 2) {
                    mGuideBtn.animate().alpha(1f).setDuration(500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mGuideBtn.setClickable(true);
                        }
                    });
                } else {
                    mGuideBtn.animate().alpha(0f).setDuration(500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mGuideBtn.setClickable(false);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards the pager's scroll and selection events to the indicator so its circles track
        // the current page.
        ViewPagerHelper.bind(mGuideIndicator, mGuideViewpager);
    }

    private GuidePicsAdapter getAdapter() {
        mAdapter = new GuidePicsAdapter(context);
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @OnClick(R.id.guide_btn)
    void onNext() {
        // The isFirstOpen flag is set to false before leaving the screen.
        SPKit.putBoolean(context, "isFirstOpen", false);
        Router.newIntent(context).to(MainActivity.class).anim(android.R.anim.fade_in, android.R.anim.fade_out).launch();
        Router.pop(context);
    }
}
