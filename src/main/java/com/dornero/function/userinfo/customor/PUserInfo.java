/*
 * Loads a user's profile and that user's published wares from the remote API for UserInfoActivity.
 * Each request passes through the API transformer, the scheduler transformer and the view's
 * lifecycle binding before it is subscribed. Only responses with code 0 reach the view, and other
 * codes are dropped without notice.
 */
package com.dornero.function.userinfo.customor;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.HomePageDataBean;
import com.dornero.beans.WareListBean;
import com.dornero.retrofit.Api;

public class PUserInfo extends XPresent<UserInfoActivity> {

    public void getUserInfo(String id) {
        Api.getApiInterface()
                .apiGetUserData(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<HomePageDataBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed profile load shows the error message in a short toast.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseBean<HomePageDataBean> homePageDataBean) {
                        if (homePageDataBean.getCode() == 0) {
                            getV().showUserInfo(homePageDataBean.getData());
                        }
                    }
                });
    }

    public void getUserPublishWare(String id, int page) {
        // The page is shifted down by one before sending, so page 1 goes out as "0" and page 3 as
        // "2". The page size is fixed at "10".
        Api.getApiInterface()
                .apiGetUserPublishList(id, (page - 1) + "", "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBean) {
                        if (productBean.getCode() == 0) {
                            // The view gets the one-based page the caller passed in, not the
                            // shifted value.
                            getV().showUserPublishWare(productBean.getData(), page);
                        }
                    }
                });
    }
}
