/*
 * Serves CategoryClassificationFragment with paged ware lists for one classification, six items
 * per page, from either the business API or the general API. Both methods turn the caller's
 * one-based page into the server's zero-based page and run the shared transformer, scheduler and
 * lifecycle chain. Each then returns the full response together with the original page, so the
 * view can check the code and update its paging.
 */
package com.dornero.function.category.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.BusinessWareListBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.category.view.CategoryClassificationFragment;
import com.dornero.retrofit.Api;

public class PClassification extends XPresent<CategoryClassificationFragment> {

    /**
     * This variant's result is a BusinessWareListBean and goes to showBusinessClassificationData.
     * For example, page 3 asks the server for page 2, holding up to six items.
     */
    public void getBusinessClassificationWare(long id, int type, final int page) {
        Api.getBusinessApiInterface()
                .businessApiSearchClassification(id, type, page - 1, 6)
                .compose(XApi.<BaseBean<BusinessWareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<BusinessWareListBean>>getScheduler())
                .compose(getV().<BaseBean<BusinessWareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<BusinessWareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseBean<BusinessWareListBean> listBaseBean) {
                        getV().showBusinessClassificationData(listBaseBean, page);
                    }
                });
    }

    /**
     * This variant serves both the fragment's first load and its load-more. The third argument is
     * fixed at 1 and both float arguments at 0f, while type is passed through as given.
     */
    public void getClassificationWare(long id, int type, final int page) {
        Api.getApiInterface()
                .apiSearchClassification(id, type, 1, 0f, 0f, page - 1, 6)
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    public void onNext(BaseBean<WareListBean> listBaseBean) {
                        // page is final so the callback can tell the view which page this response
                        // belongs to.
                        getV().showClassificationData(listBaseBean, page);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
