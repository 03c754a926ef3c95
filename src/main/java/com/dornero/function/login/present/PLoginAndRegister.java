/*
 * Presenter for the combined login and register fragment, with two requests: a phone-number check
 * through apiNewLogin and an openId check through apiNewWXLogin. Both forward the whole response
 * to the view, which branches on it. Failures call nothing.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.LoginAndRegisterFragment;
import com.dornero.retrofit.Api;

public class PLoginAndRegister extends XPresent<LoginAndRegisterFragment> {


    public void getPhoneRegisterData(String mobile, String type,String channel) {
        // The raw response goes to showNewLoginData whatever its code.
        Api.getApiInterface().apiNewLogin(mobile, type,channel)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        getV().showNewLoginData(baseBean);
                    }
                });
    }


    public void checkWxIdValid(String openId,  String deviceToken) {
        // The full user response, success or not, goes to afterCheckWeChat. Composing stops at the
        // scheduler here, with no bindToLifecycle step.
        Api.getApiInterface().apiNewWXLogin(openId, deviceToken)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBean) {
                        getV().afterCheckWeChat(userBean);
                    }
                });
    }


}
