/*
 * Shows a two-tab screen of compensation records, received and sent: a ViewPager holds one
 * fragment for each, and a RadioGroup above it acts as the tab bar. The two listeners keep the
 * pager and the buttons in step in both directions, so tapping a button turns the page and swiping
 * checks the matching button.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornero.R;
import com.dornero.adapter.MyPageAdapter;
import com.dornero.fragment.PayoutReceiveFragment;
import com.dornero.fragment.PayoutSendFragment;

import java.util.ArrayList;

/**
 * 类描述:我的赔付 收到 发出
 */
public class MinePayOutActivity extends BaseActivity {

    private ViewPager mViewPager;
    private RadioGroup rgPayout;
    private RadioButton rb0;
    private RadioButton rb1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_pay_out);
        rgPayout = (RadioGroup) findViewById(R.id.rg_payout);
        rb0 = (RadioButton) findViewById(R.id.rb_0);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        mViewPager = (ViewPager) findViewById(R.id.vp_payout);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new PayoutReceiveFragment());
        fragments.add(new PayoutSendFragment());
        // The order of the fragments fixes the tab mapping: index 0 is received (rb0) and index 1
        // is sent (rb1).
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), fragments));

        rgPayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb0 maps to page 1; the page change then re-checks a
                // button that is already checked, which changes nothing, so the two listeners stop
                // there instead of looping.
                mViewPager.setCurrentItem(checkedId == rb0.getId() ? 0 : 1, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rb0.setChecked(true);
                } else {
                    rb1.setChecked(true);
                }
            }
        });
    }
}
