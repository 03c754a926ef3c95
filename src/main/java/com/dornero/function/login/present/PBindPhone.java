/*
 * Presenter for the phone-binding fragment that sends three kinds of request and reports results
 * to the view. Each request goes through the XApi transformer and scheduler before subscribing.
 * getSmsCode and getPhoneRegisterData also compose the fragment's bindToLifecycle. weChatLogin
 * posts the WeChat identity as multipart text fields plus an optional image, and hands the user to
 * the view only when the response code is 0.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.Constants;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.BindPhoneFragment;
import com.dornero.retrofit.Api;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PBindPhone extends XPresent<BindPhoneFragment> {

    public void weChatLogin(String openid, String nickname, String deviceToken, String head) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("usid", RequestBody.create(Constants.TEXT_TYPE, openid));
        params.put("name", RequestBody.create(Constants.TEXT_TYPE, nickname));
        params.put("deviceToken", RequestBody.create(Constants.TEXT_TYPE, deviceToken));
        File file = head == null ? null : new File(head);
        RequestBody requestFile = head == null ? null : RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imgPart = head == null ? null : MultipartBody.Part.createFormData("file", head, requestFile);
        Api.getApiInterface().apiWeChatLogin(params, imgPart)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed request only dismisses the view's dialog and shows no message.
                        getV().dismissDialog();

                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBean) {
                        // Only code 0 counts as success; any other code makes no call to the view.
                        if (userBean.getCode() == 0) {
                            getV().bindWx(userBean.getData());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getSmsCode(String mobile, String type) {
        // The second argument is fixed at "0" and the caller's type goes third. Both the response
        // and any failure are dropped, so the caller gets no result.
        Api.getApiInterface().apiGetSmsCode(mobile, "0", type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                    }
                });
    }

    public void getPhoneRegisterData(String mobile, String type, String channel) {
        // The whole response goes to showPhoneCheckData, whatever its code, so the view must check
        // it.
        Api.getApiInterface().apiNewLogin(mobile, type, channel)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        getV().showPhoneCheckData(baseBean);
                    }
                });
    }

}
