/*
 * Presenter for the code-input fragment, covering SMS code requests and checks, binding a phone to
 * a third-party account, and WeChat login. Every request passes through the XApi transformer and
 * scheduler and the fragment's bindToLifecycle before subscribing. bindPhone and weChatLogin treat
 * response code 0 as success and call different view methods on each branch. confirmCode and
 * getCode hand the raw response to the view. On a failed bind, null is saved as the user after the
 * view shows the server message.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.Constants;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.CodeInputFragment;
import com.dornero.retrofit.Api;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PCodeInput extends XPresent<CodeInputFragment> {

    public void confirmCode(String mobile, String smsCode, String type) {
        // The whole response goes to showCodeConfirmResult, so the view must check its code. A
        // failed request is only logged and the view is not told.
        Api.getApiInterface().apiCheckSmsCode(mobile, smsCode, type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<String> listBaseBean) {
                        getV().showCodeConfirmResult(listBaseBean);
                    }
                });
    }

    public void getCode(String mobile, String type, String channel) {
        // mobile, type and channel are passed through unchanged, in that order, and the raw
        // response goes to showGetCode. Failures make no call to the view.
        Api.getApiInterface().apiGetSmsCode(mobile, type, channel)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        getV().showGetCode(listBaseBean);
                    }
                });
    }

    public void bindPhone(String mobile, String smsCode, String password, String token) {
        // The four values go to api3rdBind in order. A network failure is only logged through
        // XLog, and nothing reaches the view.
        Api.getApiInterface().api3rdBind(mobile, smsCode, password, token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        XLog.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> listBaseBean) {
                        // Code 0 passes the returned user to loginEase. Any other code shows an
                        // alert, toasts the server message, and then saves null as the user
                        // through UserKit, using the view's context.
                        if (listBaseBean.getCode() == 0)
                            getV().loginEase(listBaseBean.getData());
                        else {
                            getV().alert();
                            getV().toast(listBaseBean.getMessage());
                            UserKit.saveUser(getV().getContext(), null);
                        }
                    }
                });
    }

    public void weChatLogin(String openid, String nickname, String deviceToken, String head) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("usid", RequestBody.create(Constants.TEXT_TYPE, openid));
        params.put("name", RequestBody.create(Constants.TEXT_TYPE, nickname));
        params.put("deviceToken", RequestBody.create(Constants.TEXT_TYPE, deviceToken));
        // With no head path, all three image values are null and only the three text fields are
        // sent. Otherwise the path becomes both the file and the filename of a part named "file".
        File file = head == null ? null : new File(head);
        RequestBody requestFile = head == null ? null : RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imgPart = head == null ? null : MultipartBody.Part.createFormData("file", head, requestFile);
        Api.getApiInterface().apiWeChatLogin(params, imgPart)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure dismisses the dialog and nothing else.
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBean) {
                        // Code 0 passes the user to afterWechatLogin. Any other code shows the
                        // server message as a short toast.
                        if (userBean.getCode() == 0) {
                            getV().afterWechatLogin(userBean.getData());
                        } else {
                            ToastKit.showShortToast(getV().getContext(), userBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 登录
     */
    public void login(String username, String password, String deviceToken) {
        // The fourth argument to apiLogin is fixed at "1".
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
                    }
                });
    }

}
