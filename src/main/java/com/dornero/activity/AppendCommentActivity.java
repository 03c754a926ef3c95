/*
 * Lets the user write a follow-up comment with three star ratings and posts it to the server
 * through Volley. onCreate finds the views, wires the back and submit buttons, then reads the
 * target and user ids from the launching intent. initData dereferences the extras bundle directly,
 * so the intent must carry one. Submitting goes through sendRequest, and the server's answer comes
 * back to onResponse or onErrorResponse because this activity is the HTTP listener.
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

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.utils.VolleyTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppendCommentActivity extends BaseActivity implements
		View.OnClickListener, VolleyTool.HTTPListener {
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
		// Text of length zero stops here with a toast, so no request is sent; whitespace-only text
		// is not empty and passes.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, String> params = new HashMap<>();
		// Every value is sent as text: a rating of 3.5 becomes "3.5", and an id missing from the
		// extras becomes "null" through string concatenation.
		params.put("targetType", targetType + "");
		params.put("targetId", targetId + "");
		params.put("applyId", applyId + "");
		params.put("content", content + "");
		params.put("toUserId", toUserId + "");
		params.put("star1", star1 + "");
		params.put("star2", star2 + "");
		params.put("star3", star3 + "");
		params.put("acc_token", UserKit.getUser(this).getAcc_token());
		VolleyTool.post("http://api.example/api/comment/append", params, this, 0,null);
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

	@Override
	public <T> void onResponse(T response, int id) {
		JSONObject obj;
		try {
			// The reply must be JSON with an integer code and a message. Code 0 closes the screen
			// after a success notice, any other code shows the server's message, and unparseable
			// replies are only logged.
			obj = new JSONObject(response.toString());
			int code = obj.getInt("code");
			String message = obj.getString("message");
			if (code == 0) {
				showShortMsg("评论成功");

				finish();
			} else {
				showShortMsg(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onErrorResponse(VolleyError error, int requestCode) {
		// Any Volley failure shows the same connection message and keeps the screen open, so the
		// user can submit again.
		showShortMsg("服务器暂时无法连接");

	}

}
