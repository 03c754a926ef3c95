/*
 * Presenter for the login fragment that runs password login, SMS code requests and WeChat-to-phone
 * binding. Each call builds a request from Api.getApiInterface() and applies the XApi transformer,
 * the scheduler and the fragment's bindToLifecycle. It then forwards the whole response to one
 * view method. Responses are passed on whatever their code, so each view method checks the result
 * itself. Failed requests make no call to the view.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.LoginFragment;
import com.dornero.retrofit.Api;

public class PLogin extends XPresent<LoginFragment> {

    /**
     * 登录
     */
    public void login(String userName, String passWord, String deviceToken) {
        // The fourth argument is fixed at "1". The full BaseBean, including one with a non-zero
        // code, goes to the view's login.
        Api.getApiInterface().apiLogin(userName, passWord, deviceToken, "1")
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
     * 获取验证码
     */
    public void getConfirmCode(String mobile, String channel) {
        // The second argument is fixed at "1" and channel goes third. The raw response goes to
        // showCodeConfirmResult.
        Api.getApiInterface().apiGetSmsCode(mobile, "1",channel)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        getV().showCodeConfirmResult(listBaseBean);
                    }
                });
    }


    /**
     * 微信登录==绑定手机号
     */
    public void wxBindPhone(String usid, String nickname, String mobile, String accToken) {
        // The four values go to apiWXBind in the order given. The raw response goes to
        // afterBindWx.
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
