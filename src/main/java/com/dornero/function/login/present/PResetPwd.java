/*
 * Presenter for the reset-password fragment. It sends a password reset, a login and a
 * WeChat-to-phone bind, each through the XApi transformer and scheduler and the fragment's
 * bindToLifecycle. Every result is passed whole to a view method, so the view checks the code.
 * Only forgetPwd logs failures; the other two drop them.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.ResetPwdFragment;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;

public class PResetPwd extends XPresent<ResetPwdFragment> {


    /*找回密码*/
    public void forgetPwd(String mobile , String password, String verifyToken) {
        // verifyToken is sent with the mobile number and password. A failure is logged through
        // Logger, and the view gets nothing.
        Api.getApiInterface().apiForgetPwd( mobile,  password,  verifyToken)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        getV().showForgetPwdResult(listBaseBean);
                    }
                });
    }

    /**
     * 登录
     */
    public void login(String username, String password, String deviceToken) {
        // This matches the login fragment's request: the fourth argument is fixed at "1", and the
        // full response goes to the view's login whatever its code.
        Api.getApiInterface().apiLogin(username, password, deviceToken, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBeanBaseBean) {
                        getV().login(userBeanBaseBean);
                    }
                });
    }

    /**
     * 微信登录==绑定手机号
     */
    public void wxBindPhone(String usid, String nickname, String mobile, String accToken) {
        // The values go to apiWXBind in order, and the raw response goes to afterBindWx.
        Api.getApiInterface().apiWXBind(usid, nickname, mobile, accToken)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        getV().afterBindWx(listBaseBean);
                    }
                });
    }
}
