/*
 * Presenter for the want-to-borrow tab. It fetches one page of borrow requests near a given
 * position, bound to the fragment's lifecycle, and forwards only the unwrapped list on success.
 */
package com.dornero.function.home.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.function.home.view.HomeWantBorrowFragment;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;

public class PHomeWantBorrow extends XPresent<HomeWantBorrowFragment> {


    /**
     * Pages count from 1 for callers, and the request sends page - 1 with a fixed size of 10, so
     * page 2 asks for "1"; lat and lon pass through unchanged.
     */
    public void searchWantBorrow(final int page, String lat, String lon) {
        Api.getApiInterface().apiSearchBorrow(page - 1 + "", "10", lat, lon)
                .compose(XApi.<BaseBean<WantBorrowListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WantBorrowListBean>>getScheduler())
                .compose(getV().<BaseBean<WantBorrowListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WantBorrowListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network failures are only logged through Logger, and the view gets no
                        // callback.
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<WantBorrowListBean> productBeanBaseBean) {
                        // Only code 0 reaches the view, which receives getData() rather than the
                        // wrapper; other codes are dropped without a log.
                        if (productBeanBaseBean.getCode() == 0) {
                            getV().showData(page, productBeanBaseBean.getData());
                        }
                    }
                });

    }
}
