/*
 * Shows two fragments in a ViewPager, switched by a two-button RadioGroup, with tvTag sliding
 * beneath the selected button. A radio check moves the pager, and a page change checks the
 * matching button. The tag's two end positions are computed on the first callback, once the views
 * have been measured. A search button opens SearchActivity, and onKeyDown needs two back presses
 * within 2000 ms before it sets isUpdate and finishes.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;
import com.dornero.adapter.MyPageAdapter;
import com.dornero.download.SpUtils;
import com.dornero.fragment.BorrowingFragment;
import com.dornero.fragment.WantBorrowingFragment;
import com.dornero.utils.ViewPressedUtil;

import java.util.ArrayList;

public class FindActivity extends BaseActivity {


    private RadioGroup rgHappy;
    private RadioButton rb0;
    private RadioButton rb1;
    private TextView tvTag;
    private ViewPager pager;
    /**
     * Tag x positions for the first and second button; 0 means not yet computed.
     */
    private float x1;
    private float x2;

    private ArrayList<Fragment> fragments;
    private MyPageAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always toasts.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        initView();
        initData();
        findViewById(R.id.imb_search).setOnTouchListener(ViewPressedUtil.TouchPress);
        findViewById(R.id.imb_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The adapter takes the list built in initData, so initData must run before this.
        FragmentManager manager = getSupportFragmentManager();
        adapter = new MyPageAdapter(manager, fragments);
        pager.setAdapter(adapter);
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the parent activity that embeds this one instead of closing this
        // screen.
        this.getParent().onBackPressed();
    }
    private void initListener() {
        rgHappy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Widths are 0 before layout, so positions are computed on first use: with rgHappy
                // 400 px and tvTag 40 px, x1 = 100 - 20 = 80 and x2 = 300 - 20 = 280, using
                // integer division.
                if (x1 == 0) {
                    x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
                    x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
                    tvTag.setX(x1);
                }
                // rb0 maps to page 0 and any other id to page 1, with a smooth scroll.
                pager.setCurrentItem(checkedId == rb0.getId() ? 0 : 1,true);
            }
        });
        //设置ViewPager改变事件
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (x1 == 0) {
                    x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
                    x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
                    tvTag.setX(x1);//初始小标签的位置
                }
                // Only position 0 moves the tag, sliding it linearly between x1 and x2: offset 0.5
                // with x1 80 and x2 280 places it at 180.
                switch (position) {
                    case 0: //移动小图标的位置
                        tvTag.setX(x1 + (x2 - x1) * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                //更新底部标签的状态
                switch (position) {
                    case 0:
                        // Keeps the radio state in step when the user swipes instead of tapping.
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
        pager = (ViewPager) findViewById(R.id.vp_happy);
    }

    private void initData() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new BorrowingFragment());
        fragments.add(new WantBorrowingFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        Log.e("TAG", "onKeyDown");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.e("TAG", "KeyEvent.KEYCODE_BACK");
                // A press more than 2000 ms after the last toast shows the toast and resets the
                // timer. A press at t+1500 after one at t exits, while one at t+2500 toasts again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    // 退出
                    SpUtils.getInstance(this).putBoolean("isUpdate", true);
                    finish();
                }
                break;
            // Other keys keep their default handling through super.
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

}
