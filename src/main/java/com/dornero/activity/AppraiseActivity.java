/*
 * Collects a written review and three star ratings for a target and sends them through the
 * Retrofit comment API. onCreate finds the views and wires back and submit. It then reads the
 * target type, target, application and recipient ids from the intent extras, which must be
 * present. On success a dialog appears, and the screen closes only when its button is pressed;
 * other codes show the server's message.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;
import com.dornero.views.MsgDialog;

import java.util.List;

public class AppraiseActivity extends BaseActivity implements
		View.OnClickListener {
	private int targetType;
	private String targetId;
	private String applyId;
	private String toUserId;
	private ImageView iv_back;
	private Button mCommit;
	private EditText etComment;
	private RatingBar rstar1;
	private RatingBar rstar2;
	private RatingBar rstar3;
	private float star1, star2, star3;
	/**
	 * Held as a field because the dialog's own click listener must reach it to dismiss it, which a
	 * local variable still being initialised could not.
	 */
	private MsgDialog msgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		mCommit = (Button) findViewById(R.id.btn_commit);
		etComment = (EditText) findViewById(R.id.tv_comment);

		rstar1 = (RatingBar) findViewById(R.id.rb_miaoshu);
		rstar2 = (RatingBar) findViewById(R.id.rb_zhunshi);
		rstar3 = (RatingBar) findViewById(R.id.rb_taidu);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		targetType = bundle.getInt("targetType");
		targetId = bundle.getString("targetId");
		applyId = bundle.getString("applyId");
		toUserId = bundle.getString("toUserId");

	}

	private void initListener() {
		iv_back.setOnClickListener(this);
		mCommit.setOnClickListener(this);
	}

	private void sendRequest() {
		star1 = rstar1.getRating();
		star2 = rstar2.getRating();
		star3 = rstar3.getRating();

		String content = etComment.getText().toString();
		// Empty text ends here with a toast, before any request is made.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Ids and ratings travel as strings, so a rating of 4.0 is sent as "4.0" and a missing id
		// as "null". bindToLifecycle ties the subscription to this activity's lifecycle.
		Api.getApiInterface().apiAddComment(targetType+"",targetId+"",applyId+"",content+"",toUserId+"",star1+"",star2+"",star3+"", UserKit.getUser(this).getAcc_token())
				.compose(XApi.<BaseBean<List<String>>>getScheduler())
				.compose(XApi.<BaseBean<List<String>>>getApiTransformer())
				.compose(this.<BaseBean<List<String>>>bindToLifecycle())
				.subscribe(new ApiSubscriber<BaseBean<List<String>>>() {
					@Override
					protected void onFail(NetError error) {

					}

					@Override
					public void onNext(BaseBean<List<String>> listBaseBean) {
						// Only code 0 counts as success here, and failures routed to onFail show
						// nothing to the user.
						if (listBaseBean.getCode() == 0) {
							msgDialog=new MsgDialog(context, "评价成功", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									msgDialog.dismiss();
									finish();
								}
							});
							msgDialog.show();

						} else {
							showShortMsg(listBaseBean.getMessage());
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_commit:
			sendRequest();
			break;
		}

	}

}
