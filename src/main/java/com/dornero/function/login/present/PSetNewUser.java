/*
 * Presenter for the new-user fragment that sends one multipart registration request. The caller's
 * strings become text parts, gender is always sent as "1", and the part built by the caller goes
 * along unchanged. The full response goes to the view's login, and failures are ignored.
 */
package com.dornero.function.login.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.Constants;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.SetNewUserFragment;
import com.dornero.retrofit.Api;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PSetNewUser extends XPresent<SetNewUserFragment> {


    public void register(String phone, String passWord, String userName, String verifyToken, String deviceToken, MultipartBody.Part part) {
        // Each field becomes a RequestBody of Constants.TEXT_TYPE under its form key. For example,
        // phone is sent as "mobile" and userName as "nickname".
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("mobile", RequestBody.create(Constants.TEXT_TYPE , phone));
        params.put("password", RequestBody.create(Constants.TEXT_TYPE, passWord));
        params.put("nickname", RequestBody.create(Constants.TEXT_TYPE, userName));
        params.put("gender", RequestBody.create(Constants.TEXT_TYPE, "1"));
        params.put("verifyToken", RequestBody.create(Constants.TEXT_TYPE, verifyToken));
        params.put("deviceToken", RequestBody.create(Constants.TEXT_TYPE, deviceToken));
        // The response, whether its code shows success or not, goes to the view's login, which
        // must check it.
        Api.getApiInterface().apiRegister(params, part)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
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

}
