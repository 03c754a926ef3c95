package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.MyPageAdapter;
import com.dornero.fragment.ApplyReceiveFragment;
import com.dornero.fragment.ApplySendFragment;

import java.util.ArrayList;

/**
 * 类描述:我的申请 收到 发出
 */
public class MineApplyActivity extends BaseActivity {

    private ViewPager mViewPager;

    private MyPageAdapter mMyPagerAdapter;
    private RadioGroup rgHappy;
    private TextView tvTag;
    private ArrayList<Fragment> mFragments;
    private RadioButton rb0;
    private RadioButton rb1;
    private float x1;
    private float x2;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_apply);
        initView();
        initData();
        // The adapter is built after initData so mFragments is filled. List order gives page
        // indexes: send is 0, receive is 1.
        FragmentManager fm = getSupportFragmentManager();
        mMyPagerAdapter = new MyPageAdapter(fm, mFragments);
        mViewPager.setAdapter(mMyPagerAdapter);

        initListener();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgHappy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Widths are 0 before layout, so the indicator positions are worked out on the
                // first callback. Example: group 400 px, tag 40 px gives x1 = 80 and x2 = 280,
                // with integer division.
                if (x1 == 0) {
                    x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
                    x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
                    tvTag.setX(x1);
                }
                // rb0 maps to page 0; any other id maps to page 1.
                mViewPager.setCurrentItem(checkedId == rb0.getId() ? 0 : 1, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (x1 == 0) {
                    x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
                    x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
                    tvTag.setX(x1);
                }

                switch (position) {
                    case 0:
                        // While dragging from page 0, the tag slides between x1 and x2. With the
                        // example, offset 0.5 puts it at 180.
                        tvTag.setX(x1 + (x2 - x1) * positionOffset);
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which selects the page that is
                // already current.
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
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new ApplySendFragment());
        mFragments.add(new ApplyReceiveFragment());

    }

}
