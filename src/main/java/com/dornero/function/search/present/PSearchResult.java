/*
 * Runs a paged goods search for SearchResultFragment with a keyword and a type string, and passes
 * each successful page to the view's showData. Errors are only logged, and replies with a nonzero
 * code are ignored.
 */
package com.dornero.function.search.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.search.view.SearchResultFragment;
import com.dornero.retrofit.Api;
import com.orhanobut.logger.Logger;

public class PSearchResult extends XPresent<SearchResultFragment> {
    public void actionSearch(final int page, String keyword, String type) {
        // Page 3 is sent as "2" because page - 1 is computed before joining with the empty string.
        // The last two arguments are always fixed at "0".
        Api.getApiInterface().apiSearch(page - 1 + "", "10", keyword, type, "0", "0")
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError netError) {
                        Logger.e(netError.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> bean) {
                        if (bean.getCode() == 0) {
                            getV().showData(page, bean.getData());
                        }
                    }
                });
    }
}
