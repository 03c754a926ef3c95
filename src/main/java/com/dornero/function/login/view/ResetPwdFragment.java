/*
 * Sets a new password after code verification and then logs in with it. The next button enables at
 * 6 characters. Pressing it sends the phone, the double-MD5 hash of the new password and the
 * verify token from the arguments. A successful reset triggers a login with the same hash. login()
 * then either binds WeChat first, finishing through afterBindWx, or calls loginEase directly, as
 * the from argument decides.
 */
package com.dornero.function.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.event.LoginSuccessEvent;
import com.dornero.function.login.present.PResetPwd;
import com.dornero.function.main.MainActivity;
import com.dornero.utils.MD5;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;

import rx.functions.Action1;

public class ResetPwdFragment extends XFragment<PResetPwd> {

    @BindView(R.id.reset_phone)
    TextView mResetPhone;
    @BindView(R.id.reset_pwd)
    EditText mResetPwd;
    @BindView(R.id.login_func_next)
    ImageView mLoginFuncNext;
    private String phone;
    private String from;
    /**
     * Token handed over in the arguments and sent unchanged with the reset request.
     */
    private String verifyToken;
    private UserBean userBean;
    private String password;

    private LoginActivity activity;

    public static ResetPwdFragment newInstance() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = (LoginActivity) getActivity();

        phone = getArguments().getString("phone");
        verifyToken = getArguments().getString("verifyToken");
        from = getArguments().getString("from");
        mResetPhone.setText(phone);
        RxTextView.textChanges(mResetPwd).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Fewer than 6 characters dims and disables the button, and 6 or more enables it:
                // 5 characters disabled, 6 enabled.
                if (charSequence.length() < 6) {
                    mLoginFuncNext.setAlpha(0.60f);
                    mLoginFuncNext.setClickable(false);
                } else {
                    mLoginFuncNext.setAlpha(1.0f);
                    mLoginFuncNext.setClickable(true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public PResetPwd newP() {
        return new PResetPwd();
    }

    @OnClick({R.id.login_func_back, R.id.login_func_next})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_func_back:
                activity.returnToPrevFragment();
                break;
            case R.id.login_func_next:
                // The hash here serves only the request; showForgetPwdResult recomputes it from
                // the field for the login.
                getP().forgetPwd(phone, MD5.getMD5(MD5.getMD5(mResetPwd.getText().toString())), verifyToken);
                break;
        }
    }

    public void showForgetPwdResult(BaseBean listBaseBean) {
        // Only code 0 continues to login; any other code leaves the screen as it is.
        if (listBaseBean.getCode() == 0) {
            ToastKit.showShortToast(context, "修改成功");
            password = MD5.getMD5(MD5.getMD5(mResetPwd.getText().toString()));
            getP().login(phone, password, UmengUtils.getToken(context));
        }
    }

    public void login(BaseBean<UserBean> userBeanBaseBean) {
        if (userBeanBaseBean.getCode() >= 0) {
            userBean = userBeanBaseBean.getData();
            // The literal-first comparison means a missing from argument falls through to the
            // plain login path.
            if ("wechat".equals(from)) {
                Wechat wechat = new Wechat(context);
                getP().wxBindPhone(wechat.getDb().getUserId(), wechat.getDb().getUserName(), phone, userBean.getAcc_token());
            } else {
                loginEase(userBean);
            }
        } else if (userBeanBaseBean.getCode() == -1) {
            // Code -1 shows the server message; other negative codes do nothing.
            ToastKit.showShortToast(context, userBeanBaseBean.getMessage());
        }
    }

    /**
     * Saves the user with the new hashed password, starts chat login with it, and moves to
     * MainActivity without waiting for the chat callback.
     */
    private void loginEase(UserBean userBean) {
        //登陆成功 UserKit
        userBean.setPassword(password);
        UserKit.saveUser(context, userBean);
        EMClient.getInstance().login("" + userBean.getId(), password, new SimpleEmCallBack(userBean));
        BusProvider.getBus().post(new LoginSuccessEvent());
        Router.newIntent(context).to(MainActivity.class).launch();
        activity.finish();
    }

    /**
     * Ignores the bind reply and continues with the user kept by login().
     */
    public void afterBindWx(BaseBean listBaseBean) {
        loginEase(userBean);
    }

    /**
     * Retries up to 4 times with the password field after errors; success records the user id as
     * the app's user name.
     */
    private class SimpleEmCallBack implements EMCallBack {
        private UserBean user;
        int retryCount = 0;

        SimpleEmCallBack(UserBean userBean) {
            this.user = userBean;
        }

        @Override
        public void onSuccess() {
            MojoyApp.getInstance().setUserName(user.getId() + "");
        }

        @Override
        public void onError(int i, String s) {
            if (retryCount < 4) {
                EMClient.getInstance().login("" + user.getId(), password, this);
                retryCount++;
            }
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }
}
