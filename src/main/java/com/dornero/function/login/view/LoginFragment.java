/*
 * Shows the password step for a phone number passed in arguments and logs in with it. The password
 * is hashed twice with MD5 and sent to the presenter, and login() reacts to the reply. When
 * arriving from the WeChat flow it first binds the WeChat account to the phone and finishes
 * through afterBindWx; otherwise it goes straight to loginEase. The forgot-password link requests
 * a code, and showCodeConfirmResult moves to code entry. The hash in password is shared by the
 * login request, the saved user and chat login retries.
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
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.event.LoginSuccessEvent;
import com.dornero.function.login.present.PLogin;
import com.dornero.function.main.MainActivity;
import com.dornero.utils.HideShowSoftInputUtil;
import com.dornero.utils.MD5;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;

public class LoginFragment extends XFragment<PLogin> {

    @BindView(R.id.login_phone)
    TextView mLoginPhone;
    @BindView(R.id.login_pwd)
    EditText mLoginPwd;
    @BindView(R.id.login_forget_pwd)
    TextView mLoginForgetPwd;
    @BindView(R.id.login_background)
    ImageView mLoginBackground;
    @BindView(R.id.login_func_back)
    ImageView mLoginFuncBack;
    @BindView(R.id.login_func_next)
    ImageView mLoginFuncNext;
    @BindView(R.id.login_error_msg)
    TextView mLoginErrorMsg;

    /**
     * Both come from the arguments in initData; from decides whether WeChat binding happens and
     * which forgot-password route is taken.
     */
    private String phone;
    private String from;
    private int count;
    private UserBean userBean;
    private LoginActivity activity;
    /**
     * The double-MD5 hash set on each next press; loginEase and the retries read it, so it must be
     * set before a login reply arrives.
     */
    private String password;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = (LoginActivity) getActivity();
        phone = getArguments().getString("phone");
        from = getArguments().getString("from");
        mLoginPhone.setText(phone);
        HideShowSoftInputUtil.showSoftKeyboard(mLoginPwd, context);
    }

    @Override
    public void onResume() {
        // Each time the screen becomes visible this restores the normal background, hides the
        // error and clears the password, undoing the error state that login sets.
        super.onResume();
        ILFactory.getLoader().loadResource(mLoginBackground, R.drawable.pic_login_bg, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        mLoginErrorMsg.setVisibility(View.INVISIBLE);
        mLoginPwd.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public PLogin newP() {
        return new PLogin();
    }

    @OnClick({R.id.login_func_back, R.id.login_func_next, R.id.login_forget_pwd})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_func_back:
                activity.returnToPrevFragment();
                break;
            case R.id.login_forget_pwd:
                // Counter sent before the increment: the first press sends "0", the next "1".
                getP().getConfirmCode(phone, count++ + "");
                break;
            case R.id.login_func_next:
                // The hash is kept in the field so the saved user and the chat login later use the
                // same value.
                password = MD5.getMD5(MD5.getMD5(mLoginPwd.getText().toString()));
                getP().login(phone, password, UmengUtils.getToken(context));
                break;
        }
    }

    public void login(BaseBean<UserBean> userBeanBaseBean) {
        // Any non-negative code counts as success. A WeChat arrival binds the WeChat id and name
        // to this phone with the returned access token and waits for afterBindWx. Code -1 switches
        // to the error background and shows the error text, and other negative codes change
        // nothing.
        if (userBeanBaseBean.getCode() >= 0) {
            userBean = userBeanBaseBean.getData();
            Wechat wechat = new Wechat(context);
            if (from.equals("wechat")) {
                getP().wxBindPhone(wechat.getDb().getUserId(), wechat.getDb().getUserName(), phone, userBean.getAcc_token());
            } else {
                loginEase(userBean);
            }
        } else if (userBeanBaseBean.getCode() == -1) {
            ILFactory.getLoader().loadResource(mLoginBackground, R.drawable.pic_login_error_bg, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
            mLoginErrorMsg.setVisibility(View.VISIBLE);
        }
    }



    public void showCodeConfirmResult(BaseBean listBaseBean) {
        if (listBaseBean.getCode() == 0) {
            XFragment f = activity.getTargetFragment(R.layout.fragment_code_input);
            Bundle bundle = new Bundle();
            bundle.putString("phone", mLoginPhone.getText().toString());
            // The forgot-password route keeps the origin, so code entry can tell a WeChat arrival
            // from a normal one.
            if (from.equals("wechat")) {
                bundle.putString("from", "wechat_forget_pwd");
            } else {
                bundle.putString("from", "normal_forget_pwd");
            }
            f.setArguments(bundle);
            activity.switchToNextFragment(f);
        } else {
            ToastKit.showShortToast(context, listBaseBean.getMessage());
        }
    }

    /**
     * The reply is not inspected; login proceeds with the user kept by login().
     */
    public void afterBindWx(BaseBean listBaseBean) {
        loginEase(userBean);
    }

    /**
     * Stores the hashed password in the user before saving, so the saved record carries the same
     * value used for chat login. Navigation does not wait for the chat login callback.
     */
    public void loginEase(UserBean userBean) {
        //登陆成功 UserKit
        userBean.setPassword(password);
        UserKit.saveUser(context, userBean);
        EMClient.getInstance().login("" + userBean.getId(), password, new SimpleEmCallBack(userBean));
        BusProvider.getBus().post(new LoginSuccessEvent());
        Router.newIntent(context).to(MainActivity.class).launch();
        activity.finish();
    }

    /**
     * Retries up to 4 times after errors, reading the current password field each time; on success
     * the user id becomes the app's user name.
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
