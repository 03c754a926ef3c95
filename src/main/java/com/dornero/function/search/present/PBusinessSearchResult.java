/*
 * Runs a paged business search for BusinessSearchResultFragment and hands successful pages back to
 * it. The request passes through the API transformer, a thread scheduler and the view's lifecycle
 * binding before subscription. Failures are only logged and replies with a nonzero code are
 * dropped, so in either case the view gets nothing.
 */
package com.dornero.function.search.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.UserListContentBean;
import com.dornero.function.search.view.BusinessSearchResultFragment;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;

public class PBusinessSearchResult extends XPresent<BusinessSearchResultFragment> {
    public void actionSearch(final int page, String keyword) {
        // page - 1 is computed before the string concatenation, so the view's first page, 1, is
        // sent as "0". The second argument is always the fixed string 10.
        Api.getApiInterface().apiSearchBusiness(page - 1 + "", "10", keyword)
                .compose(XApi.<BaseBean<UserListContentBean>>getApiTransformer())
                .compose(XApi.<BaseBean<UserListContentBean>>getScheduler())
                .compose(getV().<BaseBean<UserListContentBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserListContentBean>>() {
                    @Override
                    protected void onFail(NetError netError) {
                        Logger.e(netError.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<UserListContentBean> bean) {
                        if (bean.getCode() == 0) {
                            getV().showData(page, bean.getData());
                        }
                    }
                });
    }
}
