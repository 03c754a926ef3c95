/*
 * Shows a two-stage splash screen and, in parallel, signs a logged-in user into the chat client.
 * About 1.5 seconds after onCreate, a random asset image is faded in and one word image
 * cross-fades into another. A further 1.5 seconds later, goToMainActivity opens either the guide
 * or the main screen and finishes the splash. The handler is static and shared, so onDestroy must
 * clear it to stop a destroyed splash from launching anything.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.function.main.GuideActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;
import com.dornero.utils.UserKit;
import com.orhanobut.logger.Logger;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_bg)
    ImageView mSplashBg;
    @BindView(R.id.splash_word)
    ImageView mSplashWord;
    @BindView(R.id.splash_word_new)
    ImageView mSplashWordNew;

    /**
     * Shared by every instance of this activity; onDestroy clears all of its pending work.
     */
    private static Handler mHandler = new Handler();

    private static final long SHOW_TIME_MIN = 1500;

    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        user = UserKit.getUser(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The number picks an asset file, e.g. 7 gives splash_pics/pic_splash_7.jpg loaded
                // from the app's assets.
                int pic = Kits.Random.getRandom(1, 21);
                String path = "splash_pics/pic_splash_" +  pic + ".jpg";
                Glide.with(context).load("file:///android_asset/" + path).crossFade(1000).centerCrop().into(mSplashBg);
                // Both animations run over the same 1000 ms, so the old word fades out while the
                // new one fades in.
                mSplashWord.animate().setDuration(1000).alpha(0.0f).start();
                mSplashWordNew.animate().setDuration(1000).alpha(1.0f).start();
                mHandler.postDelayed(goToMainActivity, 1500);
            }
        }, SHOW_TIME_MIN);
        // user is read above, and its id and password are sent as strings for the chat login.
        if (UserKit.isLogin(this)) {
            //自动登录环信
            EMClient.getInstance().login(user.getId() + "", user.getPassword() + "", new EMCallBack() {

                // The counter lives in this callback object, and retries pass this same object, so
                // it persists across attempts: at most four retries, five logins in all.
                int retryCount = 0;

                @Override
                public void onSuccess() {
                    MojoyApp.getInstance().setUserName(user.getId() + "");
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.e("环信登录失败", message);
                    if (retryCount < 4) {//重试四次
                        EMClient.getInstance().login(user.getId() + "", user.getPassword(), this);
                        retryCount++;
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    Runnable goToMainActivity = new Runnable() {
        @Override
        public void run() {
            // The flag defaults to true when unset, so a fresh install goes to the guide screen.
            boolean isFirstOpen = SPKit.getBoolean(context, "isFirstOpen", true);
            if (!isFirstOpen) {
                Router.newIntent(context).to(MainActivity.class).anim(android.R.anim.fade_in, android.R.anim.fade_out).launch();
            } else {
                Router.newIntent(context).to(GuideActivity.class).anim(android.R.anim.fade_in, android.R.anim.fade_out).launch();
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, including the delayed image
        // step and goToMainActivity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
