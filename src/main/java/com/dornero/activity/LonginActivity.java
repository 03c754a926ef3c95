/*
 * Login screen that keeps its login button disabled until the phone field holds exactly 11
 * characters and the password at least 6. A click hashes the password twice with MD5 and posts it
 * with the phone number through VolleyTool, with this activity as listener. On a non-negative
 * result code the user is saved, a chat-service login is started with the user id and the same
 * double hash, and MainActivity replaces this screen. The password field and the loading dialog
 * are shared between the click, the text watcher and the response callbacks.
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
import com.dornero.utils.Md5Util;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;

public class LonginActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher, VolleyTool.HTTPListener {

    private ImageView iv_back;
    private TextView editPhone;
    private TextView editPassword;
    private Button btnLongin;
    /**
     * Created anew on each login click and dismissed by both response callbacks, which therefore
     * expect a click to have run first.
     */
    private LoadingDialog dialog;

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

        // Both fields share one watcher, so an edit to either one re-checks both.
        editPassword.addTextChangedListener(this);
        editPhone.addTextChangedListener(this);

        findViewById(R.id.tv_forgot_password).setOnClickListener(this);

        // Starts disabled and dimmed; only afterTextChanged can enable it.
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
            case R.id.imv_back: {
                finish();
                break;
            }
            case R.id.tv_forgot_password: {
                Intent intent = new Intent(this, VerticalCodeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_longin: {
                String phone = editPhone.getText().toString();
                String password = editPassword.getText().toString();
                // The double MD5 is rebuilt from the raw text in onResponse, so both places must
                // use the same hashing.
                password = Md5Util.MD5(Md5Util.MD5(password));
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("password", password);
                dialog = new LoadingDialog(this);
                dialog.show();
                // Request code 0 and the UserBean class go with the request; the outcome arrives
                // in onResponse or onErrorResponse.
                VolleyTool.post("http://203.0.113.10/api/login", params, this, 0, UserBean
                        .class);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Holds the raw password as of the last edit; onResponse hashes it again for the chat login.
     */
    private String password;

    @Override
    public void afterTextChanged(Editable s) {
        String phone = editPhone.getText().toString();
        password = editPassword.getText().toString();
        // For example, a 10-digit phone keeps the button disabled, while 11 digits with the
        // password "abc123" enable it.
        if (phone == null || phone.length() != 11
                || password == null || password.length() < 6) {
            btnLongin.setEnabled(false);
            btnLongin.setAlpha(0.7f);
        } else {
            btnLongin.setEnabled(true);
            btnLongin.setAlpha(1f);
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        dialog.dismiss();
        final UserBean b = (UserBean) t;
        // Any non-negative code counts as success; a negative code shows the server message
        // instead.
        if (b.getCode() >= 0) {
            final UserBean.User user = b.getData();
            UserTools.saveUser(this, user);
            // The chat login runs asynchronously, and MainActivity starts below without waiting,
            // so navigation happens even if this login fails.
            EMChatManager.getInstance().login(
                    user.getId() + "",//用户名
                    Md5Util.MD5(Md5Util.MD5(password)),//密码
                    new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // The chat credentials are stored on the app object only after the
                            // chat login succeeds.
                            MojoyApp.getInstance().setUserName(user.getId() + "");
                            MojoyApp.getInstance().setPassword(Md5Util.MD5(Md5Util
                                    .MD5(password)));
                            EMChatManager.getInstance().updateCurrentUserNick(user.getNickname());
                            Log.e("xxxxx", "sssss  " + user.getId() + "  " );
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e("xxxx", s);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            showShortMsg(b.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // A network failure only closes the dialog; no message is shown, and the button stays
        // enabled for another try.
        dialog.dismiss();
    }
}
