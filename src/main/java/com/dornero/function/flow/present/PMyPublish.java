/*
 * Loads one page of the items the given user has published and hands it, with its page number, to
 * the publish screen. The view counts pages from 1, while the request gets a zero-based index and
 * a fixed page size of ten. The chain is tied to the view's lifecycle. Failures are only logged,
 * so the view gets no callback.
 */
package com.dornero.function.flow.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.flow.view.MyPublishActivity;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;

public class PMyPublish extends XPresent<MyPublishActivity> {
    public void getAllMyPublish(String userId, final int page) {
        // The request is sent with page - 1, so the view's first page (1) asks for index "0", and
        // each page holds at most "10" items.
        Api.getApiInterface().apiGetUserPublishList(userId, String.valueOf(page - 1), "10").
                compose(XApi.<BaseBean<WareListBean>>getApiTransformer()).
                compose(XApi.<BaseBean<WareListBean>>getScheduler()).
                compose(getV().<BaseBean<WareListBean>>bindToLifecycle()).
                subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only logs the error, so the screen keeps whatever it showed before.
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBean) {
                        // The original 1-based page goes back with the result, so the view can
                        // tell a first page from a later one.
                        getV().showMyPublish(productBean, page);
                    }
                });
    }
}
