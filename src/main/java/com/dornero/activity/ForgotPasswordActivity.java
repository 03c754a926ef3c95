/*
 * Sets a new password for a phone number checked on an earlier screen. The number and a
 * verification token arrive as the intent extras "phone" and "checkCode". The confirm button
 * checks the password, hashes it, posts it together with both values, and closes the screen on
 * success.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.utils.MD5;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity {


    private ImageView imbBack;
    private TextView tvPhone;
    private TextView tvConfirm;
    /**
     * Verification token from the earlier step, sent as verifyToken.
     */
    private String code;
    private String phone;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        imbBack = (ImageView) findViewById(R.id.imb_back);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initData();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交密码
                String passwd = getEditPassword().getText().toString();
                // Rejects empty input or fewer than 6 characters; for example "abc12" (5
                // characters) stops here with a toast.
                if (TextUtils.isEmpty(passwd) || passwd.length() < 6) {
                    showShortMsg("请输入6到12位的密码");
                    return;
                }
                loadingDialog.show();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mobile", phone);
                // The password is hashed with MD5 twice, the second pass applied to the first
                // hash's text, before it is sent.
                params.put("password", MD5.getMD5(MD5.getMD5(passwd)));
                params.put("verifyToken", code);
                VolleyTool.post("http://www.mojoy.cc/api/forget_password", params, new VolleyTool.HTTPListener() {
                    @Override
                    public <T> void onResponse(T data, int requestCode) {
                        BaseBean bean = (BaseBean) data;
                        // Any non-negative code counts as success. A negative code shows the
                        // server's message and leaves the screen open for another try.
                        if (bean.getCode() >= 0) {
                            showShortMsg("密码修改成功");
                            finish();
                        } else {
                            showShortMsg(bean.getMessage());
                        }
                        // Reached on both outcomes, so the dialog always closes after a response;
                        // the network-error path closes it too.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError, int requestCode) {
                        loadingDialog.dismiss();
                    }
                }, 0, BaseBean.class);
            }
        });
    }

    private void initData() {
        loadingDialog =  new LoadingDialog(this);
        // The starting intent must carry extras, because both keys are read with no null check.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        code = bundle.getString("checkCode");

        tvPhone.setText(phone);
    }

    /**
     * The EditText is looked up on each call instead of being stored in a field.
     */
    private EditText getEditPassword() {
        return (EditText) findViewById(R.id.edit_password);
    }
}
