/*
 * Lets a signed-in user change the account password. initDataAfterAgent runs initView, initData
 * and initListener in that order. That order matters because initData writes to a view that
 * initView finds, and it stores the user whose token save later sends. save checks the three
 * fields locally and, only if they pass, sends the old and new passwords, each run through MD5
 * twice, closing the screen when the server answers with code 0.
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
import com.dornero.utils.MD5;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;

import java.util.List;

public class VerifyPasswordActivity extends BaseActivity {

    private TextView tvCurrent;
    private EditText etCurrentPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private TextView tvConfirm;
    /**
     * Loaded in initData; save reads its access token for the request.
     */
    private UserBean user;
    /**
     * Checked for null before each dismiss in the request callbacks.
     */
    private LoadingDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_password;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvCurrent = (TextView) findViewById(R.id.tv_currentAccount);
        etCurrentPwd = (EditText) findViewById(R.id.et_currentpwd);
        etNewPwd = (EditText) findViewById(R.id.et_newpwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirmpwd);
        tvConfirm = (TextView) findViewById(R.id.confirm);
    }

    private void initData() {
        // When no user is stored, the account label keeps its text from the layout.
        user = UserKit.getUser(this);
        if (user != null) {
            String mobile = user.getMobile();
            tvCurrent.setText(mobile);
        }

    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void save() {
        // All three fields are trimmed, so input made only of spaces counts as empty.
        String currentPwd = etCurrentPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Checks run in order and only the first failure shows a message; for example, an empty
        // current password hides any mismatch between the new and confirm fields.
        if(TextUtils.isEmpty(currentPwd)){
            showShortMsg("当前密码不可以为空");
        }else if(TextUtils.isEmpty(newPwd)){
            showShortMsg("新的密码不可以为空");
        }else if(TextUtils.isEmpty(confirmPwd)){
            showShortMsg("确认的密码不可以为空");
        }else if(!confirmPwd.equals(newPwd)){
            showShortMsg("两次密码不一致");
        }else{
            // Each password goes through MD5 twice, the second round hashing the string from the
            // first, before it is sent with the token; the two compose calls apply XApi's
            // transformer and scheduler before subscribing.
            Api.getApiInterface().apiUpdatePassword(user.getAcc_token(),MD5.getMD5(MD5.getMD5(currentPwd)), MD5.getMD5(MD5.getMD5(newPwd))).compose(XApi.<BaseBean<List<String>>>
                    getApiTransformer()).compose(XApi.<BaseBean<List<String>>>getScheduler())
                    .subscribe(new ApiSubscriber<BaseBean<List<String>>>() {
                        @Override
                        protected void onFail(NetError error) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(BaseBean<List<String>> stringBaseBean) {

                            // The server message is shown whatever the code, but only code 0
                            // closes the screen; otherwise the user stays with the fields still
                            // filled in.
                            showShortMsg(stringBaseBean.getMessage());
                            if(stringBaseBean.getCode()==0){
                                finish();
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }

    }
}
