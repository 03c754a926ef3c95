/*
 * Network presenter for ProductMessageDetailActivity that lists, adds and deletes messages on a
 * ware. Each method issues one request, composes the API transformer, scheduler and lifecycle
 * binding, and reports back to a matching view callback. Only the list call filters on the
 * response code. The add and delete calls pass every response on, so the view must check the code
 * itself.
 */
package com.dornero.function.product.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.MessageBean;
import com.dornero.function.product.view.ProductMessageDetailActivity;
import com.dornero.retrofit.Api;

public class PProductMessage extends XPresent<ProductMessageDetailActivity> {
    public void getMessage(final int page, String ware) {
        // The page is converted from 1-based to 0-based before sending, so page 2 is sent as "1".
        // The page size is fixed at 10.
        Api.getApiInterface().apiGetWareMessageList((page - 1) + "", "10", ware)
                .compose(XApi.<BaseBean<MessageBean>>getApiTransformer())
                .compose(XApi.<BaseBean<MessageBean>>getScheduler())
                .compose(getV().<BaseBean<MessageBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<MessageBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<MessageBean> messageBean) {
                        // Responses with a nonzero code are dropped, so the view is not told about
                        // empty or failed pages.
                        if (messageBean.getCode() == 0) {
                            getV().showMessageData(page, messageBean);
                        }
                    }
                });
    }

    public void addMessage(String ware, String msg, String toUser, String token) {
        Api.getApiInterface().apiAddWareMessage(ware, msg, toUser, token)
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(getV().<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // The bean is forwarded whatever its code, and addMessageDone decides
                        // whether the post succeeded.
                        getV().addMessageDone(listBaseBean);
                    }
                });
    }

    public void deleteMessage(String messageID, String token) {
        Api.getApiInterface().apiDeleteWareMessage(messageID, token)
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(getV().<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // As with adding, the raw response goes to delMessageDone without a code
                        // check.
                        getV().delMessageDone(listBaseBean);
                    }
                });
    }
}
