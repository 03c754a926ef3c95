/*
 * Fetches one page of nearby wares for given coordinates and hands successful results to the bound
 * fragment. The request passes through the API transformer, the scheduler and a lifecycle binding,
 * and only responses whose code is 0 reach the view.
 */
package com.dornero.function.home.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.view.HomeNearFragment;
import com.dornero.retrofit.Api;
import com.trello.rxlifecycle.android.FragmentEvent;

public class PHomeNear extends XPresent<HomeNearFragment> {

    public void searchNearby(final int page, String lat, String lon) {
        // The caller's page is 1-based but is sent 0-based as a string, with the page size fixed
        // at "10"; for example, page 1 sends "0".
        Api.getApiInterface().apiSearchNearby(page - 1 + "", "10", lat, lon)
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBeanBaseBean) {
                        if (productBeanBaseBean.getCode() == 0) {
                            // Passes back the caller's original 1-based page, not the 0-based
                            // value sent.
                            getV().showData(page, productBeanBaseBean.getData());
                        }
                    }
                });

    }
}
