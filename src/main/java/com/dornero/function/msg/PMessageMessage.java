/*
 * Fetches one page of comments on the user's wares and hands the result to MessageActivity. The
 * request runs on XApi's schedulers and passes through its API transformer. It is tied to the
 * view's lifecycle before it is subscribed.
 */
package com.dornero.function.msg;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.MessageBean;
import com.dornero.retrofit.Api;

public class PMessageMessage extends XPresent<MessageActivity> {

    public void getLeftMessageData(final int page, String accToken) {
        // Pages are 1-based here but sent 0-based with a fixed size of 10, so page 1 requests "0".
        Api.getApiInterface().apiListWareCommentByUser("" + (page - 1), "10", accToken)
                .compose(XApi.<BaseBean<MessageBean>>getScheduler())
                .compose(XApi.<BaseBean<MessageBean>>getApiTransformer())
                .compose(getV().<BaseBean<MessageBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<MessageBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<MessageBean> messageBeanBaseBean) {
                        // The original 1-based page goes back to the view together with the
                        // response.
                        getV().showLeftMessage(messageBeanBaseBean, page);
                    }
                });
    }
}
