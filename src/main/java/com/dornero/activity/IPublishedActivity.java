/*
 * Hosts two embedded activities as tabs, published items at index 0 and drafts at index 1,
 * switched by two text headers instead of the TabHost's own indicators. On API 19 and above it
 * makes the status bar translucent and inserts a colored spacer of status-bar height at the top of
 * the layout. A header click sets both the current tab and mCurrentPosition, and change() then
 * restyles the headers from that index.
 */
package com.dornero.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.utils.UIHelper;

/**
 * 我已发布的
 * 
 */
public class IPublishedActivity extends TabActivity implements
		View.OnClickListener {

	private TabHost tabHost;
	private Intent homeIntent, findIntent;
	private ImageView mBack;
	private TextView alreadyPublished, draft;
	/**
	 * Index of the selected header, which must match the tab index set in onClick.
	 */
	private int mCurrentPosition = 0;
	private LinearLayout llTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipublished_activity);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = UIHelper.getStatusHeight(this);
			ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
			// The spacer is added as the first child of the layout's root view, so the content
			// starts below the translucent status bar.
			ViewGroup vg = (ViewGroup) root.getChildAt(0);
			View v = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					statusBarHeight);
			v.setLayoutParams(params);
			v.setBackgroundColor(getResources().getColor(R.color.title_color));
			vg.addView(v, 0);

		}

		initView();
		initListener();
		tabHost = getTabHost();
		initIntent();
		initTabs();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.back);
		alreadyPublished = (TextView) findViewById(R.id.alreadyPublished);
		draft = (TextView) findViewById(R.id.draft);
		llTop = (LinearLayout) findViewById(R.id.ll_top);
		change();
	}

	private void change() {
		// Every child of llTop is cast to TextView. For example, with position 1 selected, child 1
		// gets round_inter_right and black text, while child 0 gets round_inter_yleft and the
		// lighter text color.
		for (int i = 0; i < llTop.getChildCount(); i++) {
			if (mCurrentPosition == i) {
				TextView childAt = (TextView) llTop.getChildAt(mCurrentPosition);
				childAt.setBackgroundResource(mCurrentPosition == 0 ? R.drawable.round_inter_left
						: R.drawable.round_inter_right);
				childAt.setTextColor(getResources().getColor(R.color.black));
			} else {
				TextView childAt = (TextView) llTop.getChildAt(i);
				childAt.setBackgroundResource(mCurrentPosition == 0 ? R.drawable.round_inter_yright
						: R.drawable.round_inter_yleft);
				childAt.setTextColor(getResources().getColor(
						R.color.ipulish_left_textclor));
			}
		}
	}

	private void initListener() {
		mBack.setOnClickListener(this);
		alreadyPublished.setOnClickListener(this);
		draft.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void initTabs() {
		// Tabs are indexed in the order they are added, so "find" is 0 and "home" is 1, matching
		// the indices used in onClick.
		tabHost.addTab(buildTbs("find", findIntent));
		tabHost.addTab(buildTbs("home", homeIntent));

	}

	private TabHost.TabSpec buildTbs(String tag, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
	}

	private void initIntent() {
		findIntent = new Intent(this, PublishedActivity.class);
		homeIntent = new Intent(this, DraftActivity.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.alreadyPublished:
			tabHost.setCurrentTab(0);
			mCurrentPosition = 0;
			change();
			break;
		case R.id.draft:
			tabHost.setCurrentTab(1);
			mCurrentPosition = 1;
			change();
			break;
		default:
			break;
		}
	}

}
