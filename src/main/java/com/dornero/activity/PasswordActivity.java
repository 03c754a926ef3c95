/*
 * Rebinds the account to a new phone number in two steps. The get-code button checks the number
 * and asks the server to text a verification code to it. The confirm button checks both the number
 * and the code, then submits them with the stored user's token. On success the cached user's
 * mobile is updated and saved locally before the page closes, so later screens read the new
 * number.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;

import java.util.List;

/**
 * 绑定手机：用短信验证码把账号改绑到新的手机号
 */
public class PasswordActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    /**
     * Loaded once in initDataAfterAgent: its token authenticates the update, and its mobile field
     * is overwritten on success.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("绑定手机");
        etPhone = (EditText) findViewById(R.id.password_new_phone);
        etCode = (EditText) findViewById(R.id.password_code);

        user = UserKit.getUser(this);
        ((TextView) findViewById(R.id.password_current_phone)).setText("当前手机号：" + user.getMobile());

        findViewById(R.id.title_func_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.password_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone()) {
                    getSmsCode(etPhone.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.password_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit with the phone first, so an empty code is reported only
                // after the number passes.
                if (checkPhone() && checkCode()) {
                    updateMobile(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Checks only that the number is present and at least 11 characters long; a 10-digit entry,
     * for example, is rejected with the format message.
     */
    private boolean checkPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortMsg("手机号不能为空");
            return false;
        } else if (phone.length() < 11) {
            showShortMsg("请正确填写手机号码");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            showShortMsg("验证码不能为空");
            return false;
        }
        return true;
    }

    private void getSmsCode(String phone) {
        // The code is requested for the new number typed in, not for the currently bound one.
        Api.getApiInterface().apiGetSmsCode(phone, "0", "1")
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showShortMsg("服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Code 0 means the SMS was sent; otherwise the server's message is shown
                        // as is.
                        if (baseBean.getCode() == 0) {
                            showShortMsg("短信已发送到您的手机,请查收");
                        } else {
                            showShortMsg(baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * phone is final so the success callback can store the same trimmed number that was submitted.
     */
    private void updateMobile(final String phone, String code) {
        Api.getApiInterface().apiUpdateMobile(user.getAcc_token(), phone, code)
                .compose(XApi.<BaseBean<List<String>>>getApiTransformer())
                .compose(XApi.<BaseBean<List<String>>>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean<List<String>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        showShortMsg("服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> baseBean) {
                        if (baseBean.getCode() == 0) {
                            // The in-memory user is changed first and then saved, so this
                            // activity's copy and the stored copy both hold the new number.
                            user.setMobile(phone);
                            UserKit.saveUser(context, user);
                            showShortMsg("手机号已绑定");
                            finish();
                        } else {
                            showShortMsg(baseBean.getMessage());
                        }
                    }
                });
    }
}
