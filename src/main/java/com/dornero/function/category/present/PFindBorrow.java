/*
 * Loads one page of ware search results from the network and passes them to the fragment view. The
 * request is transformed, put on the XApi scheduler and bound to the fragment's lifecycle before
 * subscribing; a successful response goes to the view's showData.
 */
package com.dornero.function.category.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.category.view.FindBorrowFragment;
import com.dornero.retrofit.Api;
import com.trello.rxlifecycle.android.FragmentEvent;

public class PFindBorrow extends XPresent<FindBorrowFragment> {
    public void get(final int page, String accToken) {
        // The API gets page - 1 as a string with a fixed size of "10", so page 1 sends "0" and
        // page 3 sends "2".
        Api.getApiInterface()
                .apiSearchFindWare(page - 1 + "", "10", "0", accToken)
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(getV().<BaseBean<WareListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBean) {
                        // The view receives the caller's page, not the shifted index sent to the
                        // API.
                        getV().showData(page, productBean.getData());
                    }
                });
    }
}
