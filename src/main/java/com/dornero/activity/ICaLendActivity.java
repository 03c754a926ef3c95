/*
 * Lists the current user's published items in a two-column refreshable grid and lets the user pick
 * one to lend against a borrow request. Pages are fetched through VolleyTool with this activity as
 * the listener: a pull loads the next page, a refresh reloads page 0, and each response either
 * replaces or extends the shared data list the adapter shows. The confirm button sends the chosen
 * item together with the borrowId from the launching intent, and the screen closes on success.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.ICanLendAdapter;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我能借出什么页面
 * 
 */
public class ICaLendActivity extends BaseActivity implements View.OnClickListener,
		VolleyTool.HTTPListener {

	private ArrayList<StuffBean> data;
	private ICanLendAdapter adapter;
	private LoadingDialog loadingDialog;
	private ImageView imvBack;
	private RefreshRecyclerView refreshRecyclerView;
	private GridLayoutManager mGridLayoutManager;
	/**
	 * Zero-based page index sent to the server. It is advanced before a pull request and rolled
	 * back if that request fails.
	 */
	private int curretPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ican_lend);
		imvBack = (ImageView) findViewById(R.id.imv_back);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		refreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.refreshRecyclerView);
		findViewById(R.id.btn_add).setOnClickListener(this);
		mGridLayoutManager = new GridLayoutManager(this, 2);
		refreshRecyclerView.setLayoutManager(mGridLayoutManager);
		data = new ArrayList<StuffBean>();
		adapter = new ICanLendAdapter(data);
		refreshRecyclerView.setAdapter(adapter);
		initData();
		refreshRecyclerView.setOnPullListener(new RefreshRecyclerView.onPullListener() {

			@Override
			public void onPullListener() {
				// The counter is raised before the request so that the response handling sees the
				// page that was actually asked for.
				curretPage++;
				initData();
			}
		});
		refreshRecyclerView
				.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {

					@Override
					public void onRefreshListener() {
						curretPage = 0;
						initData();
					}
				});
	}

	private void initData() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", "" + UserTools.getUser(this).getId());
		paramsMap.put("page", "" + curretPage);
		// Each request asks for up to 30 items.
		paramsMap.put("size", "30");
		VolleyTool.get("http://www.service.example/api/ware/publish_list", paramsMap, this,
				0, StuffListBean.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// A negative position means no item is checked, so the request is not sent.
			int posion = adapter.getCheckedPosition();
			if (posion < 0) {
				Toast.makeText(this, "您尚未选择商品", Toast.LENGTH_SHORT).show();
				return;
			}
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("borrowId",
					"" + getIntent().getIntExtra("borrowId", 0));
			paramsMap.put("wareId", "" + data.get(posion).getId());
			paramsMap.put("acc_token",
					"" + UserTools.getUser(ICaLendActivity.this).getAcc_token());
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			VolleyTool.get("http://www.service.example/api/borrow/give", paramsMap,
					new VolleyTool.HTTPListener() {

						@Override
						public <T> void onResponse(T t, int requestCode) {
							loadingDialog.dismiss();
							BaseBean b = (BaseBean) t;
							// A non-negative code counts as success, and the screen closes after
							// the confirmation. A negative code keeps the screen open and shows
							// the server's message.
							if (b.getCode() >= 0) {
								showShortMsg("消息已发送给对方");
								ICaLendActivity.this.finish();
							} else {
								showShortMsg(b.getMessage());
							}
						}

						@Override
						public void onErrorResponse(VolleyError error,
								int requestCode) {
							loadingDialog.dismiss();
						}
					}, 0, BaseBean.class);
			break;
		case R.id.btn_add:
			Intent intent = new Intent(ICaLendActivity.this,
					PushStuffActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public <T> void onResponse(T t, int requestCode) {
		refreshRecyclerView.setLoadFinish();
		StuffListBean b = (StuffListBean) t;
		if (b.getCode() >= 0) {
			// Page 0 replaces the list, as after a refresh or the first load, while later pages
			// are appended.
			if (curretPage == 0)
				data.clear();
			data.addAll(b.getData().getContent());
			// Passes the server's last-page flag on to the list view.
			refreshRecyclerView.setIsLastPage(b.getData().isLast());
			adapter.notifyDataSetChanged();
		} else {
			showShortMsg(b.getMessage());
			// Undoes the increment made by the pull, so the same page is requested again next
			// time. Page 0 needs no rollback.
			if (curretPage != 0)
				curretPage--;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, int requestCode) {
		refreshRecyclerView.setLoadFinish();
		// Applies the same rollback on a network error, so a failed page is not skipped.
		if (curretPage != 0)
			curretPage--;
	}
}
