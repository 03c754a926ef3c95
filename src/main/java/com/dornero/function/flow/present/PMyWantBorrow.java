/*
 * Fetches one page of the user's want-borrow list, ten items per request, and hands the response
 * to the activity on the scheduler that XApi supplies.
 */
package com.dornero.function.flow.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.function.flow.view.MyWantBorrowActivity;
import com.dornero.retrofit.Api;
import com.trello.rxlifecycle.android.ActivityEvent;

public class PMyWantBorrow extends XPresent<MyWantBorrowActivity> {

    public void getWantBorrow(final int page, String id) {
        // The caller's page is 1-based but is sent 0-based, so page 1 goes out as "0"; "10" is the
        // page size.
        Api.getApiInterface().apiGetWantBorrowList(String.valueOf(page - 1), "10", id).
                compose(XApi.<BaseBean<WantBorrowListBean>>getApiTransformer()).
                compose(XApi.<BaseBean<WantBorrowListBean>>getScheduler()).
                compose(getV().<BaseBean<WantBorrowListBean>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ApiSubscriber<BaseBean<WantBorrowListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WantBorrowListBean> wantBorrowListBean) {
                        // Passes the caller's 1-based page along so the view knows which page this
                        // response belongs to.
                        getV().showData(wantBorrowListBean, page);
                    }
                });
    }
}
