/*
 * Shows two fragments in a ViewPager, kept in step with a two-button RadioGroup and a sliding
 * indicator view. Checking a button moves the pager, and selecting a page checks the matching
 * button, so each side drives the other. The indicator's two resting x positions are computed on
 * the first check or scroll, once layout widths are known, and cached in x1 and x2.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.MyPageAdapter;
import com.dornero.fragment.PublishedBorrowFragment;
import com.dornero.fragment.PublishedRentFragment;

import java.util.ArrayList;

/**
 * 已发布
 */
public class PublishedActivity extends BaseActivity {


    private RadioGroup rgHappy;
    private RadioButton rb0;
    private RadioButton rb1;
    private TextView tvTag;
    private ViewPager mViewPager;
    private MyPageAdapter mMyPagerAdapter;
    private ArrayList<Fragment> mFragments;
    /**
     * Indicator positions centred under the group's first and third quarter points; x1 equal to 0
     * means they have not been computed yet.
     */
    private float x1, x2;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.published_activity);
        setHasTitle(false);
        initView();
        // mFragments must be filled before the adapter below is built from it.
        initData();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mMyPagerAdapter = new MyPageAdapter(fragmentManager, mFragments);
        mViewPager.setAdapter(mMyPagerAdapter);
        initListener();
    }

    private void initListener() {
        rgHappy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Widths are ints, so this uses integer division: group width 400 and tag width 40
                // give x1 = 100 - 20 = 80 and x2 = 300 - 20 = 280.
                if (x1 == 0) {
                    x1 = (rgHappy.getWidth() / 4) - (tvTag.getWidth() / 2);
                    x2 = (rgHappy.getWidth() * 3 / 4) - (tvTag.getWidth() / 2);
                    tvTag.setX(x1);
                }
                // Any id other than rb0's selects page 1; the smooth scroll feeds onPageScrolled,
                // which slides the tag.
                mViewPager.setCurrentItem(checkedId == rb0.getId() ? 0 : 1, true);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (x1 == 0) {
                    x1 = (rgHappy.getWidth() / 4) - (tvTag.getWidth() / 2);
                    x2 = (rgHappy.getWidth() * 3 / 4) - (tvTag.getWidth() / 2);
                    tvTag.setX(x1);
                }
                // Only position 0 moves the tag: between pages 0 and 1 the offset runs from 0 to
                // 1, so offset 0.5 with x1 80 and x2 280 places it at 180.
                switch (position) {
                    case 0:
                        tvTag.setX(x1 + (x2 - x1) * positionOffset);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which calls setCurrentItem for
                // the page that is already current.
                switch (position) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        rgHappy = (RadioGroup) findViewById(R.id.rg_happy);
        rb0 = (RadioButton) findViewById(R.id.rb_0);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        mViewPager = (ViewPager) findViewById(R.id.vp_happy);
        back = (ImageButton) findViewById(R.id.back);
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new PublishedRentFragment());
        mFragments.add(new PublishedBorrowFragment());
    }
}
