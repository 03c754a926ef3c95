/*
 * Changes the signed-in user's phone number in two steps. "Send" validates the entered number and
 * requests an SMS code through the Retrofit API. "Confirm" sends the number, the code and the
 * access token to the update endpoint. On success it writes the new number into the locally saved
 * user and finishes. checkPhone and checkCode copy the field text into phone and checkCode, so
 * they must run before any request reads those fields.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.utils.VolleyTool;

import java.util.HashMap;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSend;
    private LinearLayout llFrame;
    private TextView tvAgain;
    private TextView tvHelp;
    private TextView tvConfirm;
    /**
     * Refreshed from the edit fields on every click by checkPhone and checkCode.
     */
    private String phone;
    private String checkCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_phone_activity);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        llFrame = (LinearLayout) findViewById(R.id.ll_frame);
        tvAgain = (TextView) findViewById(R.id.tv_again);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // 设置压感效果
        tvConfirm.setOnTouchListener(ViewPressedUtil.TouchPress);

        tvSend.setOnClickListener(this);
    }

    /**
     * Looks the view up on each call instead of caching it like the views found in onCreate.
     */
    private EditText getEditPhone() {
        return (EditText) findViewById(R.id.edit_phone);
    }

    private EditText getEditCode() {
        return (EditText) findViewById(R.id.edit_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (checkPhone()) {
                    // The response goes through XApi's transformer and scheduler before
                    // subscribing. Any NetError shows a generic busy message.
                    Api.getApiInterface().apiGetSmsCode(phone, "0", "1")
                            .compose(XApi.<BaseBean>getApiTransformer())
                            .compose(XApi.<BaseBean>getScheduler())
                            .subscribe(new ApiSubscriber<BaseBean>() {
                                @Override
                                protected void onFail(NetError error) {
                                    Toast.makeText(CheckPhoneActivity.this, "服务器忙,请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(BaseBean stringBaseBean) {
                                    // Only code 0 counts as sent here; any other code shows the
                                    // server's message.
                                    if (stringBaseBean.getCode() == 0) {
                                        Toast.makeText(CheckPhoneActivity.this, "短信已发送到您的手机,请查收", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(CheckPhoneActivity.this, stringBaseBean.getMessage(), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                }

                break;
            case R.id.tv_confirm:
                // && short-circuits, so an invalid phone number stops the code check and its toast
                // from running.
                if (checkPhone() && checkCode()) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("acc_token", UserKit.getUser(this).getAcc_token());
                    param.put("mobile", phone);
                    param.put("code", checkCode);
                    VolleyTool.get("http://app-server.example/api/uc/update_mobile", param, new VolleyTool.HTTPListener() {
                                @Override
                                public <T> void onResponse(T response, int requestCode) {
                                    BaseBean bean = (BaseBean) response;
                                    // This endpoint treats any code of 0 or more as success,
                                    // unlike the SMS call, which requires exactly 0.
                                    if (bean.getCode() >= 0) {
                                        // Reads the stored user, replaces only the mobile field
                                        // and saves it back, so other screens reading UserKit see
                                        // the new number.
                                        UserBean user = UserKit.getUser(CheckPhoneActivity.this);
                                        user.setMobile(phone);
                                        UserKit.saveUser(CheckPhoneActivity.this, user);
                                        CheckPhoneActivity.this.finish();
                                    } else {
                                        showShortMsg(bean.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error, int requestCode) {
                                }
                            }, 0, BaseBean.class
                    );
                }
                break;
        }
    }

    /**
     * Empty input and input shorter than 11 characters are rejected with different toasts. Length
     * 11 or more passes with no upper bound and no digit check. For example, "1380013" (7
     * characters) is rejected, while 12 characters pass.
     */
    private boolean checkPhone() {
        phone = getEditPhone().getText().toString();
        if ("".equals(phone)) {
            Toast.makeText(CheckPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phone.length() < 11) {
            Toast.makeText(CheckPhoneActivity.this, "请正确填写手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only an empty code is rejected; its length and content are not checked.
     */
    private boolean checkCode() {
        checkCode = getEditCode().getText().toString();
        if ("".equals(checkCode)) {
            Toast.makeText(CheckPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
