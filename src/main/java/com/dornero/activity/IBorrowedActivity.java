/*
 * Shows two pages of borrowed items, built from IBorrowedReceiveFragment and
 * IBorrowedSendFragment, in a ViewPager that a two-button RadioGroup switches. onCreate builds the
 * views and the fragment list before it creates the adapter, and only then wires the listeners.
 * The radio group and the pager keep each other in step, and a tag view slides under the buttons
 * as the pages scroll.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.MyPageAdapter;
import com.dornero.fragment.IBorrowedReceiveFragment;
import com.dornero.fragment.IBorrowedSendFragment;

import java.util.ArrayList;

/**
 * 我借到的
 * 
 */
public class IBorrowedActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private RadioGroup rgHappy;
	private RadioButton rb0, rb1;
	private ViewPager pager;
	private ArrayList<Fragment> fragments;
	private MyPageAdapter adapter;
	private TextView tvTag;
	/**
	 * Horizontal positions of the tag under the first and second button. Zero means they have not
	 * been measured yet.
	 */
	private float x1, x2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iborrowed_activity);
		initView();
		initData();
		FragmentManager fm = getSupportFragmentManager();
		adapter = new MyPageAdapter(fm, fragments);
		pager.setAdapter(adapter);
		initListener();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initListener() {
		this.back.setOnClickListener(this);
		rgHappy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// View widths are still zero before layout, so the positions are computed on first
				// use. For example, a group width of 400 and a tag width of 40 give x1 = 100 - 20
				// = 80 and x2 = 300 - 20 = 280, using integer division.
				if (x1 == 0) {
					x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
					x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
					tvTag.setX(x1);
				}
				// Button 0 maps to page 0, and any other checked id maps to page 1, with a smooth
				// scroll.
				pager.setCurrentItem(checkedId == rb0.getId() ? 0 : 1, true);

			}
		});
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (x1 == 0) {
					x1 = rgHappy.getWidth() / 4 - tvTag.getWidth() / 2;
					x2 = rgHappy.getWidth() * 3 / 4 - tvTag.getWidth() / 2;
					tvTag.setX(x1);
				}
				// While the view moves between pages 0 and 1, position stays 0, so the tag is
				// interpolated. With the values above and an offset of 0.5, it sits at 80 + 200 *
				// 0.5 = 180.
				switch (position) {
				case 0:
					tvTag.setX(x1 + (x2 - x1) * positionOffset);
					break;
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Checking the matching button keeps the radio group in step after a swipe.
				switch (position) {
				case 0:
					rb0.setChecked(true);
					break;
				case 1:
					rb1.setChecked(true);
					break;
				}
			}
		});
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		rgHappy = (RadioGroup) findViewById(R.id.rg_happy);
		rb0 = (RadioButton) findViewById(R.id.rb_0);
		rb1 = (RadioButton) findViewById(R.id.rb_1);
		tvTag = (TextView) findViewById(R.id.tv_tag);
		pager = (ViewPager) findViewById(R.id.vp_happy);
	}

	private void initData() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new IBorrowedReceiveFragment());
		fragments.add(new IBorrowedSendFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
