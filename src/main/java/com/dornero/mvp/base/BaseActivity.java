/*
 * Base for the app's MVP activities. Its initData locks the screen to portrait, reports the app
 * start to the push agent and sets a light status bar, then hands off to initDataAfterAgent, which
 * subclasses override for their own setup. Each resume and pause is also reported to the analytics
 * agent, and the class offers back and toast helpers.
 */
package com.dornero.mvp.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.dornero.utils.StatusBarKit;
import com.dornero.utils.ToastKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity<P extends IPresent> extends XActivity<P> {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public P newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(BaseActivity.this).onAppStart();
        StatusBarKit.StatusBarLightMode(context);

        // This runs last, so subclass setup already sees the portrait lock and status bar style in
        // place.
        initDataAfterAgent(savedInstanceState);
    }

    public void initDataAfterAgent(Bundle savedInstanceState) {
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    public void showLongMsg(String msg) {
        ToastKit.showLongToast(this, msg);
    }

    public void showShortMsg(String msg) {
        ToastKit.showShortToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
