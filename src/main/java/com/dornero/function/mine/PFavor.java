/*
 * Fetches one page of favourite products over the network and hands the response to its view. Each
 * request passes through the API and scheduler transformers and is bound to the activity's
 * lifecycle.
 */
package com.dornero.function.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.FavorProductBean;
import com.dornero.function.mine.view.FavorActivity;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;

public class PFavor extends XPresent<FavorActivity> {

    public void getFavorList(final int page,String accToken ){
        // The server takes a zero-based page index, so page 1 is sent as "0" and page 3 as "2";
        // page size is fixed at 10.
        Api.getApiInterface().apiGetFavorList(""+(page-1),"10",accToken)
                .compose(XApi.<BaseBean<FavorProductBean>>getApiTransformer())
                .compose(XApi.<BaseBean<FavorProductBean>>getScheduler())
                .compose(getV().<BaseBean<FavorProductBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseBean<FavorProductBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures are only logged, and the view is not notified.
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<FavorProductBean> productBean) {
                        // The view receives the 1-based page number as passed in, not the
                        // zero-based index that was sent.
                        getV().showFavorList(productBean, page);
                    }
                });
    }
}
