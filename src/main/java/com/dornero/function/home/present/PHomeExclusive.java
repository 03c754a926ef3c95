/*
 * Presenter for the exclusive home tab with two independent requests: loadProduct pages through
 * hot items, and loadBanner fetches the header. Each result goes to a different overload of the
 * fragment's showData, and the one that also takes a page number receives the product list. Both
 * chains are bound to the fragment's lifecycle, so no result is delivered after it ends.
 */
package com.dornero.function.home.present;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.view.HomeExclusiveFragment;
import com.dornero.retrofit.Api;

public class PHomeExclusive extends XPresent<HomeExclusiveFragment> {

    /**
     * Turns the caller's 1-based page into the 0-based string the request uses, with a page size
     * fixed at 10; page 3 is sent as "2". The last two arguments are passed as null.
     */
    public void loadProduct(final int page) {
        Api.getApiInterface().apiGetHotWare(page - 1 + "", "10", null, null)
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        XLog.d("onFail", error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBeanBaseBean) {
                        // A code of 0 means success; any other code is only logged with the server
                        // message, and the view is not updated.
                        if (productBeanBaseBean.getCode() == 0) {
                            getV().showData(page, productBeanBaseBean);
                        } else {
                            XLog.d("onFail", productBeanBaseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * The header comes back as a bare HomeHeadBean, not wrapped in BaseBean, so there is no code
     * check before showData.
     */
    public void loadBanner() {
        Api.getApiInterface().apiGetIndexHeader()
                .compose(XApi.<HomeHeadBean>getApiTransformer())
                .compose(XApi.<HomeHeadBean>getScheduler())
                .compose(getV().<HomeHeadBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeHeadBean>() {
                    // Banner failures are dropped without logging, so the fragment gets no
                    // callback.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(HomeHeadBean homeHeadBean) {
                        getV().showData(homeHeadBean);
                    }
                });
    }
}
