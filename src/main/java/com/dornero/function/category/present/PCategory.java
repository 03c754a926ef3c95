/*
 * Fetches the full category list from the business API and hands the whole response to the
 * attached CategoryFragment. The request runs through the library's API transformer and scheduler
 * and is then bound to the fragment's lifecycle, so the stream ends with the view. Errors reach
 * onFail, which leaves the view unchanged.
 */
package com.dornero.function.category.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.category.CategoryBean;
import com.dornero.function.category.view.CategoryFragment;
import com.dornero.retrofit.Api;

import java.util.List;

public class PCategory extends XPresent<CategoryFragment> {
    /**
     * Called from CategoryFragment.initData. The response code is passed on with the data, so the
     * view decides whether to build the list or show the server message.
     */
    public void getAllCategory() {
        Api.getBusinessApiInterface()
                .businessApiGetAllClassification()
                .compose(XApi.<BaseBean<List<CategoryBean>>>getApiTransformer())
                .compose(XApi.<BaseBean<List<CategoryBean>>>getScheduler())
                .compose(getV().<BaseBean<List<CategoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<List<CategoryBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryBean>> categoryBeanBaseBean) {
                        getV().showAllCategoryData(categoryBeanBaseBean);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
