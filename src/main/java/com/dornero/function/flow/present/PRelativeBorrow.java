/*
 * Requests one page of borrow information for the given access token and sends it, with its page
 * number, to the relative-borrow screen. The 1-based view page becomes page - 1 in the request.
 * The subscription is bound to the view's lifecycle. Failures produce no view callback.
 */
package com.dornero.function.flow.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.function.flow.view.RelativeBorrowActivity;
import com.dornero.retrofit.Api;

public class PRelativeBorrow extends XPresent<RelativeBorrowActivity> {

    public void getData(final int page, String accToken) {
        // The third argument is passed as the literal false.
        Api.getApiInterface().apiGetBorrowInfo(String.valueOf(page - 1), accToken, false)
                .compose(XApi.<BaseBean<ApplyDataBean>>getApiTransformer())
                .compose(XApi.<BaseBean<ApplyDataBean>>getScheduler())
                .compose(getV().<BaseBean<ApplyDataBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<ApplyDataBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<ApplyDataBean> baseBean) {
                        // The 1-based page is handed back with the result.
                        getV().showData(baseBean, page);
                    }
                });
    }
}
