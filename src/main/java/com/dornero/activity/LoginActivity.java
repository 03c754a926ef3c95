/*
 * Signs a user in by phone number and password. Typing enables the login button only for
 * valid-looking input, and a click posts the twice-MD5-hashed password with a device token. The
 * reply callback either shows the server message or saves the user, starts a background
 * chat-service login and opens the main screen. The password field carries the plain typed text
 * from the text watcher to the response handler, which hashes it again.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.utils.MD5;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher, VolleyTool.HTTPListener {

	private TextView editPhone, editPassword;
	private Button btnLongin;
	private ImageView iv_back;
	private LoadingDialog dialog;
	
	/**
	 * Plain text of the password box, refreshed on every edit; onResponse hashes it after the
	 * request returns.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_longin);
		initView();
		initListener();
	}

	private void initView() {

		editPhone = (TextView) findViewById(R.id.edit_phone);
		editPassword = (TextView) findViewById(R.id.edit_password);
		btnLongin = (Button) findViewById(R.id.btn_longin);
		editPassword.addTextChangedListener(this);
		editPhone.addTextChangedListener(this);
		findViewById(R.id.tv_forgot_password).setOnClickListener(this);
		// Starts disabled until afterTextChanged sees valid input.
		btnLongin.setEnabled(false);
		btnLongin.setAlpha(0.7f);
		iv_back = (ImageView) findViewById(R.id.imv_back);
	}

	private void initListener() {
		btnLongin.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_back:
			finish();
			break;
		case R.id.tv_forgot_password://跳转到忘记密码主页
			Intent intent = new Intent(LoginActivity.this,VerticalCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_longin://请求登录
			String phone = editPhone.getText().toString();
			// This local shadows the field, so only the hashed value is sent while the field stays
			// plain.
			String password = editPassword.getText().toString();
			//密码MD5加密
			password=MD5.getMD5(MD5.getMD5(password));
			HashMap<String,String> paramsMap=new HashMap<String,String>();
			paramsMap.put("mobile", phone);
			paramsMap.put("password", password);
			paramsMap.put("deviceToken", UmengUtils.getToken(LoginActivity.this));
			// Shown here and dismissed in both onResponse and onErrorResponse.
			dialog=new LoadingDialog(LoginActivity.this);
			dialog.show();
			VolleyTool.post("http://www.service.example/api/login", paramsMap, LoginActivity.this, 0, UserBean.class);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = editPhone.getText().toString();
		password = editPassword.getText().toString();
		// Enabled only when the phone is exactly 11 characters and the password has at least 6;
		// e.g. a 10-digit phone keeps the button disabled whatever the password.
		if (!(phone == null || phone.length() != 11 || password == null || password
				.length() < 6)) {
			btnLongin.setEnabled(true);
			btnLongin.setAlpha(1);
		}else{
			btnLongin.setEnabled(false);
			btnLongin.setAlpha(0.7f);
		}
	}

	@Override
	public <T> void onResponse(T t, int requestCode) {
		dialog.dismiss();
		UserBean b=(UserBean)t;
		// A non-negative code means success; otherwise the server message is shown and the screen
		// stays open.
		if(b.getCode()>=0){
			final UserBean.User user=b.getData();
			user.setPassword(MD5.getMD5(MD5.getMD5(password)));
			UserTools.saveUser(this, user);
			//登录环信
			EMChatManager.getInstance().login(user.getId()+"", MD5.getMD5(MD5.getMD5(password)), new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					MojoyApp.getInstance().setUserName(user.getId()+"");
					MojoyApp.getInstance().setPassword(MD5.getMD5(MD5.getMD5(password)));
					EMChatManager.getInstance().updateCurrentUserNick(user.getNickname());
				}
				// 登录失败后的重试次数
				int retryCount = 0;
				
				@Override
				public void onError(int i, String s) {
					Log.e("环信登录失败", s);
					// The same callback object is passed to the retry, so retryCount is shared:
					// one first attempt plus up to four retries, five in all.
					if(retryCount < 4){
						EMChatManager.getInstance().login(user.getId()+"", MD5.getMD5(MD5.getMD5(password)), this);
						retryCount++;
					}
				}
				
				@Override
				public void onProgress(int i, String s) {
				}
			});
			//进入主页面
			Intent intent=new Intent(LoginActivity.this,MainActivity.class);
			// Runs right away, without waiting for the chat login result.
			startActivity(intent);
			//关闭登录页面
			finish();
		} else {
			showShortMsg(b.getMessage());
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError error, int requestCode) {
		// The dialog is closed but no message is shown.
		dialog.dismiss();
		
	}
	
	

}
