/*
 * Loads one page of wares for a classification id, ten per page. It passes the page number and the
 * payload to ClassificationDetailSearchResultFragment through the same transformer, scheduler and
 * lifecycle chain as the other presenters here.
 */
package com.dornero.function.category.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.category.view.ClassificationDetailSearchResultFragment;
import com.dornero.retrofit.Api;

public class PCategoryDetail extends XPresent<ClassificationDetailSearchResultFragment> {
    /**
     * Callers count pages from one and the server counts from zero, so page 1 requests server page
     * 0. The literal 1 and both 0f arguments are fixed, and paramSort is passed through unchanged.
     */
    public void getClassificationWare(long id, final int paramSort, final int page) {
        Api.getApiInterface()
                .apiSearchClassification(id, 1, paramSort, 0f, 0f, page - 1, 10)
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    public void onNext(BaseBean<WareListBean> listBaseBean) {
                        // Only getData() reaches the view, so the response code is not checked on
                        // this path.
                        getV().showData(page, listBaseBean.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
