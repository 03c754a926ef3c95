/*
 * Runs the phone-number step of login and the WeChat sign-in path. Typing a number enables the
 * next button at 11 characters; pressing it sends the number to the presenter, and
 * showNewLoginData routes to code entry or password login by the returned code. The WeChat button
 * either reuses a stored authorization, downloading the avatar and checking the WeChat id on a
 * background thread, or starts authorization. That result returns through PlatformListener,
 * UIHandler and callback, and then a second weChatLogin call. afterCheckWeChat then logs in or
 * opens phone binding, and loadingDialog is dismissed by callback, loginEase or dealWithCode.
 */
package com.dornero.function.login.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dornero.Constants;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.event.LoginSuccessEvent;
import com.dornero.function.login.present.PLoginAndRegister;
import com.dornero.function.main.MainActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;
import com.mob.tools.utils.UIHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import rx.functions.Action1;

public class LoginAndRegisterFragment extends XFragment<PLoginAndRegister> {

    @BindView(R.id.login_phone)
    EditText mLoginPhone;
    @BindView(R.id.login_func_next)
    ImageView mLoginFuncNext;
    @BindView(R.id.login_func_wechat)
    ImageView mLoginFuncWechat;

    /**
     * Message codes passed from PlatformListener to callback through UIHandler; they must stay
     * distinct because handleMessage switches on them.
     */
    public static final int ACTION_COMPLETE = 1;
    public static final int ACTION_ERROR = 2;
    public static final int ACTION_CANCEL = 3;


    private LoginActivity activity;

    /**
     * Counter sent with each next-button request; it starts at 0 and rises by one per press.
     */
    private int count;

    private LoadingDialog loadingDialog;

    /**
     * Handles the authorization outcome on the thread UIHandler dispatches to, so toasts and
     * dialog calls happen there rather than in the SDK listener. On success it calls weChatLogin
     * again: if the platform now reports valid with a non-empty user id, that call takes the
     * stored-authorization branch; otherwise it starts authorization once more.
     */
    private Handler.Callback callback = new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_COMPLETE:
                    ToastKit.showShortToast(context, "授权成功，正在跳转登录操作…");
                    loadingDialog.dismiss();
                    weChatLogin();
                    break;
                case ACTION_ERROR:
                    ToastKit.showShortToast(context, "授权操作遇到错误");
                    loadingDialog.dismiss();
                    break;
                case ACTION_CANCEL:
                    ToastKit.showShortToast(context, "授权操作已取消");
                    loadingDialog.dismiss();
                    break;
            }
            return true;
        }
    };

    public static LoginAndRegisterFragment newInstance() {
        LoginAndRegisterFragment fragment = new LoginAndRegisterFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created before any click can use it; onLoginWeChat and every dismiss call below rely on
        // this instance.
        loadingDialog = new LoadingDialog(context);

        // The cast requires the host to be LoginActivity; all screen changes below go through its
        // fragment navigation methods.
        activity = (LoginActivity) getActivity();
        mLoginPhone.setCursorVisible(false);
        // Recomputed on every text change. Any text shows the button and cursor, exactly 11
        // characters enables it at full opacity, and under 11 dims it to 60% and disables it.
        // Lengths above 11 match neither check, so the button keeps the state left by the previous
        // change, e.g. still enabled when growing from 11 to 12.
        RxTextView.textChanges(mLoginPhone).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence s) {
                if (s.length() >= 1) {
                    mLoginFuncNext.setVisibility(View.VISIBLE);
                    mLoginPhone.setCursorVisible(true);
                } else {
                    mLoginFuncNext.setVisibility(View.INVISIBLE);
                    mLoginPhone.setCursorVisible(false);
                }

                if (s.length() == 11) {
                    mLoginFuncNext.setAlpha(1.0f);
                    mLoginFuncNext.setClickable(true);
                }

                if (s.length() < 11) {
                    mLoginFuncNext.setAlpha(0.60f);
                    mLoginFuncNext.setClickable(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_and_register;
    }

    @Override
    public PLoginAndRegister newP() {
        return new PLoginAndRegister();
    }


    @OnClick({R.id.login_func_back, R.id.login_func_next})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_func_back:
                activity.returnToPrevFragment();
                break;
            case R.id.login_func_next:
                // The count is read before the increment, so successive presses send "0", "1",
                // "2"; the phone is sent as typed.
                getP().getPhoneRegisterData(mLoginPhone.getText().toString(), "0", count++ + "");
                break;
        }
    }

    @OnClick(R.id.login_func_wechat)
    void onLoginWeChat() {
        // The dialog stays up through authorization and the background check until one of the
        // outcome handlers dismisses it.
        loadingDialog.show();
        weChatLogin();
    }

    /**
     * With a valid platform and a stored user id, authorization is skipped and the background
     * runnable saves the avatar and checks the id. Otherwise the listener is attached,
     * SSOSetting(true) is set and showUser starts authorization for user info, whose result
     * arrives in PlatformListener.
     */
    private void weChatLogin() {
        Platform platform = new Wechat(context);
        if (platform.isValid()) {
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                new Thread(new SaveImageRunnable(platform)).start();
                return;
            }
        }
        platform.setPlatformActionListener(new PlatformListener());
        platform.SSOSetting(true);
        platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
    }

    /**
     * Does the network and file work off the UI thread. The two steps sit in separate try blocks,
     * so a failed avatar download or save still lets the id check run.
     */
    class SaveImageRunnable implements Runnable {
        private Platform platform;

        public SaveImageRunnable(Platform platform) {
            this.platform = platform;
        }

        @Override
        public void run() {
            try {
                saveFile(BitmapFactory.decodeStream(getImageStream(platform.getDb().getUserIcon())), "wechat.jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getP().checkWxIdValid(platform.getDb().getUserId(), UmengUtils.getToken(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 授权回调，在操作成功完成后执行登录操作
     */
    private class PlatformListener implements PlatformActionListener {
        /**
         * Only the user-info action is forwarded; other actions are ignored. The message is handed
         * to callback through UIHandler.
         */
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            if (action == Platform.ACTION_USER_INFOR) {
                UIHandler.sendEmptyMessage(ACTION_COMPLETE, callback);
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            // On error the stored authorization is removed, so the next weChatLogin call cannot
            // take the stored-id branch and authorizes afresh.
            if (action == Platform.ACTION_USER_INFOR) {
                UIHandler.sendEmptyMessage(ACTION_ERROR, callback);
                plat.removeAccount(true);
            }
        }

        @Override
        public void onCancel(Platform plat, int action) {
            // Same as onError: the account is removed so a later attempt starts authorization
            // again.
            if (action == Platform.ACTION_USER_INFOR) {
                UIHandler.sendEmptyMessage(ACTION_CANCEL, callback);
                plat.removeAccount(true);
            }
        }
    }

    /**
     * Opens a GET with a 5000 ms connect timeout and returns the body stream only for status 200;
     * any other status yields null.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to the WeChat image directory plus fileName,
     * creating only the last directory level when it is absent. The path is built by plain
     * concatenation, so Constants.WECHAT_IMAGE must end with a separator for the file to land
     * inside that directory.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(Constants.WECHAT_IMAGE);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(Constants.WECHAT_IMAGE + fileName)));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Code 0 opens code input with from "normal_register" and code 1 opens password login with
     * from "normal"; both carry the typed phone. Any other code shows the server message.
     */
    public void showNewLoginData(BaseBean baseBean) {
        if (baseBean.getCode() == 0) {
            XFragment f = activity.getTargetFragment(R.layout.fragment_code_input);
            Bundle bundle = new Bundle();
            bundle.putString("phone", mLoginPhone.getText().toString());
            bundle.putString("from", "normal_register");
            f.setArguments(bundle);
            activity.switchToNextFragment(f);
        } else if (baseBean.getCode() == 1) {
            XFragment f = activity.getTargetFragment(R.layout.fragment_login);
            Bundle bundle = new Bundle();
            bundle.putString("phone", mLoginPhone.getText().toString());
            bundle.putString("from", "normal");
            f.setArguments(bundle);
            activity.switchToNextFragment(f);
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
        }
    }


    /**
     * Code 0 logs in with the returned user, a negative code shows the message, and any positive
     * code opens phone binding.
     */
    public void afterCheckWeChat(BaseBean<UserBean> object) {
        if (object.getCode() == 0) {
            // wx有效，并且已经绑定手机号，执行登录操作
            loginEase(object.getData());
        } else if (object.getCode() < 0) {
            ToastKit.showShortToast(context, object.getMessage());
        } else {
            // wx有效还没有绑定手机号
            dealWithCode();
        }
    }

    /**
     * Saves the user before launching MainActivity. The chat login reports through its callback,
     * and the steps after it do not wait for it; LoginSuccessEvent is posted before the launch and
     * the activity is finished last.
     */
    private void loginEase(UserBean userBean) {
        //登陆成功 UserKit
        UserKit.saveUser(context, userBean);
        EMClient.getInstance().login(userBean.getId(), userBean.getPassword(), new SimpleEmCallBack(userBean));
        loadingDialog.dismiss();
        BusProvider.getBus().post(new LoginSuccessEvent());
        Router.newIntent(context).to(MainActivity.class).launch();
        activity.finish();
    }

    /**
     * Retries the chat login with the same credentials after each error, at most 4 times:
     * retryCount is 0 to 3 before each retry, so the fifth error is dropped. On success the user
     * id is recorded as the app's user name.
     */
    private class SimpleEmCallBack implements EMCallBack {
        private UserBean user;
        int retryCount = 0;

        public SimpleEmCallBack(UserBean userBean) {
            this.user = userBean;
        }

        @Override
        public void onSuccess() {
            MojoyApp.getInstance().setUserName(user.getId() + "");
        }

        @Override
        public void onError(int i, String s) {
            if (retryCount < 4) {
                EMClient.getInstance().login("" + user.getId(), user.getPassword(), this);
                retryCount++;
            }
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }

    private void dealWithCode() {
        // The bind-phone screen gets an empty bundle, so it receives no phone or from value from
        // here.
        XFragment f = activity.getTargetFragment(R.layout.fragment_bind_phone);
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        activity.switchToNextFragment(f);
        loadingDialog.dismiss();
    }
}
