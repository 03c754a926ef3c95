/*
 * Verification-code screen shared by several login flows, chosen by the "from" argument. It reads
 * the phone and flow tag from its arguments and starts a 60-second resend countdown. When the code
 * view reports a complete entry, it either confirms the code with the presenter or, in the WeChat
 * registration flow, logs in with the stored WeChat identity first. Presenter results come back
 * through the public methods. showCodeConfirmResult routes to the next screen; afterWechatLogin
 * binds the phone; loginEase starts the chat login and goes to the main screen.
 */
package com.dornero.function.login.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dornero.Constants;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.event.LoginSuccessEvent;
import com.dornero.function.login.present.PCodeInput;
import com.dornero.function.main.MainActivity;
import com.dornero.ui.view.SecurityCodeView;
import com.dornero.utils.MD5;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;
import com.dornero.views.MagicDialog;

public class CodeInputFragment extends XFragment<PCodeInput> {

    @BindView(R.id.login_code_confirm_phone)
    SecurityCodeView mLoginCodeConfirmPhone;
    @BindView(R.id.login_code_confirm_error)
    TextView mLoginCodeConfirmError;
    @BindView(R.id.login_func_back)
    ImageView mLoginFuncBack;
    @BindView(R.id.login_code_confirm_stub)
    TextView mLoginCodeConfirmStub;
    @BindView(R.id.login_code_confirm_countdown)
    TextView mLoginCodeConfirmCountdown;
    @BindView(R.id.login_code_confirm_background)
    ImageView mLoginCodeConfirmBackground;

    /**
     * The "from" value picks the request types and the target screens in the switch statements
     * below.
     */
    private String phone,from;
    private LoginActivity activity;
    private CountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;

    /**
     * Starts at 0, so the first resend request sends "0" and then raises it.
     */
    private int count;
    /**
     * Only set in the WeChat branch of inputComplete, and afterWechatLogin reads it, so that
     * callback must follow that branch.
     */
    private Platform platform;

    public static CodeInputFragment newInstance() {
        return new CodeInputFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = ((LoginActivity) getActivity());

        phone = getArguments().getString("phone");
        from = getArguments().getString("from");
        // A switch on a null String throws NullPointerException, so a missing tag becomes "". That
        // empty value falls to the default cases, which means request type "0" and no navigation
        // after confirmation.
        if(from == null) {
            from = "";
        }
        loadingDialog = new LoadingDialog(context);

        mLoginCodeConfirmStub.setText(String.format(context.getString(R.string.stub_code_is_send),phone));

        // Resending stays disabled until the countdown finishes.
        mLoginCodeConfirmCountdown.setClickable(false);

        mLoginCodeConfirmPhone.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Registration sends type "0" and both forgot-password flows send "1". Only
                // "wechat_register" skips code confirmation and logs in with WeChat instead.
                String type = "0";
                boolean jump = false;
                switch (from) {
                    case "normal_register":
                        break;
                    case "normal_forget_pwd":
                        type = "1";
                        jump = false;
                        break;
                    case "wechat_forget_pwd":
                        type = "1";
                        jump = false;
                        break;
                    case "wechat_register":
                        jump = true;
                        break;
                     default:
                        break;
                }
                if(jump) {
                    // The WeChat user id and name come from the platform's stored data. The same
                    // id is hashed again later in afterWechatLogin.
                    platform = new Wechat(context);
                    getP().weChatLogin(platform.getDb().getUserId(),
                            platform.getDb().getUserName(),
                            UmengUtils.getToken(context),
                            Constants.WECHAT_IMAGE + "wechat.jpg");
                } else {
                    getP().confirmCode(phone, mLoginCodeConfirmPhone.getEditContent(), type);
                }

            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });

        // 60000 ms with 1000 ms ticks. The label shows whole seconds left by integer division, so
        // 45300 ms remaining shows 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLoginCodeConfirmCountdown.setText(millisUntilFinished / 1000 + "s后重新发送");
                mLoginCodeConfirmCountdown.setClickable(false);
            }

            @Override
            public void onFinish() {
                mLoginCodeConfirmCountdown.setText("重新发送");
                mLoginCodeConfirmCountdown.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restores the normal background, hides the error text and clears the entered
        // code, undoing what alert sets.
        ILFactory.getLoader().loadResource(mLoginCodeConfirmBackground, R.drawable.pic_login_bg,
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        mLoginCodeConfirmError.setVisibility(View.INVISIBLE);
        mLoginCodeConfirmPhone.clearEditText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_code_input;
    }

    @Override
    public PCodeInput newP() {
        return new PCodeInput();
    }

    @OnClick({R.id.login_func_back,
            R.id.login_code_confirm_countdown})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.login_func_back:
                MagicDialog magicDialog = new MagicDialog(context, "验证码正在路上，您确定要退出吗？");
                magicDialog.show();
                magicDialog.setOnButtonClickListener(new MagicDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // The timer is cancelled before leaving so its callbacks stop updating
                        // this screen's views.
                        if(countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        activity.returnToPrevFragment();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.login_code_confirm_countdown:
                // Restarting the countdown makes onTick disable the label again while the new code
                // is requested.
                countDownTimer.start();
                String type = "0";
                // The resend types differ from the confirm types: "wechat_register" sends "2"
                // here.
                switch (from) {
                    case "normal_register":
                        break;
                    case "normal_forget_pwd":
                        type = "1";
                        break;
                    case "wechat_register":
                        type = "2";
                        break;
                    case "wechat_forget_pwd":
                        type = "1";
                        break;
                    default:
                        break;
                }
                // Sends the current count and then raises it.
                getP().getCode(phone, type, count++ + "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The timer is cancelled when hidden and nothing here restarts it when the fragment is
        // shown again.
        if(hidden) {
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void showGetCode(BaseBean listBaseBean) {
        if(listBaseBean.getCode() == 0) {
            ToastKit.showShortToast(context, "验证码已发送");
        } else {
            ToastKit.showShortToast(context,listBaseBean.getMessage());
        }
    }

    public void showCodeConfirmResult(BaseBean<String> listBaseBean) {
        // On success the returned data is passed on as "verifyToken". Registration opens new-user
        // setup; both forgot-password flows open password reset, and the WeChat one adds from
        // "wechat". Any failure code shows the error state.
        if(listBaseBean.getCode() == 0) {
            switch (from) {
                case "normal_register":
                    XFragment nextFragment = activity.getTargetFragment(R.layout.fragment_set_new_user);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone",phone);
                    bundle.putString("verifyToken",listBaseBean.getData());
                    nextFragment.setArguments(bundle);
                    activity.switchToNextFragment(nextFragment);
                    break;
                case "normal_forget_pwd":
                    XFragment resetFragment = activity.getTargetFragment(R.layout.fragment_reset_pwd);
                    bundle = new Bundle();
                    bundle.putString("phone",phone);
                    bundle.putString("verifyToken",listBaseBean.getData());
                    resetFragment.setArguments(bundle);
                    activity.switchToNextFragment(resetFragment);
                    break;
                case "wechat_forget_pwd":
                    XFragment wechatFragment = activity.getTargetFragment(R.layout.fragment_reset_pwd);
                    bundle = new Bundle();
                    bundle.putString("phone",phone);
                    bundle.putString("from", "wechat");
                    bundle.putString("verifyToken",listBaseBean.getData());
                    wechatFragment.setArguments(bundle);
                    activity.switchToNextFragment(wechatFragment);
                    break;
                default:
                    break;
            }
        } else {
            alert();
        }
    }

    public void afterWechatLogin(UserBean data) {
        // After saving the returned user, it binds the phone with the entered code, the WeChat
        // user id hashed with MD5 twice, and the access token from the login result.
        UserKit.saveUser(context,data);
        getP().bindPhone(phone,
                mLoginCodeConfirmPhone.getEditContent(),
                MD5.getMD5(MD5.getMD5(platform.getDb().getUserId())),
                data.getAcc_token());
    }

    public void jumpToMain() {
        // Posts a login event on the bus, opens the main screen and finishes the login activity.
        loadingDialog.dismiss();
        BusProvider.getBus().post(new LoginSuccessEvent());
        Router.newIntent(context).to(MainActivity.class).launch();
        activity.finish();
    }

    public void dismissDialog() {
        loadingDialog.dismiss();
    }

    public void toast(String message) {
        ToastKit.showShortToast(context,message);
    }

    public void alert() {
        ILFactory.getLoader().loadResource(mLoginCodeConfirmBackground, R.drawable.pic_login_error_bg,
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        mLoginCodeConfirmError.setVisibility(View.VISIBLE);
        mLoginCodeConfirmPhone.clearEditText();
    }

    public void loginEase(final UserBean userBean) {
        // The chat login runs asynchronously and jumpToMain does not wait for it. Its success or
        // retries happen in the callback after this screen is left.
        EMClient.getInstance().login(userBean.getId(), userBean.getPassword(), new SimpleEmCallBack(userBean));
        jumpToMain();
    }

    private class SimpleEmCallBack implements EMCallBack {
        private UserBean user;

        public SimpleEmCallBack(UserBean userBean) {
            user = userBean;
        }

        /**
         * Each error retries while the count is below 4, so there are at most four retries after
         * the first attempt, five tries in all.
         */
        int retryCount = 0;

        @Override
        public void onSuccess() {
            // The app-wide user name is set only after a successful chat login.
            MojoyApp.getInstance().setUserName(user.getId());
        }

        @Override
        public void onError(int i, String s) {
            if (retryCount < 4) {
                EMClient.getInstance().login(user.getId() + "", user.getPassword(), this);
                retryCount++;
            }
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }
}
