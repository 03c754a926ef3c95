/*
 * Presenter for the category detail screen. It requests one page of hot items for a category id
 * and hands the raw response, together with the page number, to the activity.
 */
package com.dornero.function.home.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.view.HomeCategoryDetailActivity;
import com.dornero.retrofit.Api;

public class PHomeCategoryDetail extends XPresent<HomeCategoryDetailActivity> {

    /**
     * Callers count pages from 1, but the request sends page - 1 with a fixed size of "10"; page 1
     * becomes "0" because the subtraction happens before the string concatenation.
     */
    public void getHotScene(final int page, String cid) {
        Api.getApiInterface().apiSearchFindHotScene(page - 1 + "", "10", cid)
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    // Failures are ignored, so the view gets no callback and keeps whatever it
                    // showed before.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBeanBaseBean) {
                        // Passes the whole BaseBean without checking its code, so the activity
                        // must check the code itself.
                        getV().showHotScene(productBeanBaseBean, page);
                    }
                });
    }
}
