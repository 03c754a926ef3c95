/*
 * Loads one page of comments for a ware and hands it to ProductCommentDetailActivity, which calls
 * getCommentListData with a 1-based page number and receives showCommentListData back. The request
 * runs through the API transformer and scheduler and is bound to the activity's lifecycle.
 */
package com.dornero.function.product.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.CommentListBean;
import com.dornero.function.product.view.ProductCommentDetailActivity;
import com.dornero.retrofit.Api;

public class PProductCommentDetail extends XPresent<ProductCommentDetailActivity> {
    public void getCommentListData(String ware, final int page) {
        // The view's 1-based page becomes the server's 0-based index: page 1 is sent as "0", page
        // 3 as "2", always 10 items per page.
        Api.getApiInterface().apiGetCommentList("1", (page - 1) + "", "10", "1", ware)
                .compose(XApi.<BaseBean<CommentListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<CommentListBean>>getScheduler())
                .compose(getV().<BaseBean<CommentListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<CommentListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<CommentListBean> commentListBeanBaseBean) {
                        // Only a code of 0 reaches the view; other codes and network failures show
                        // nothing.
                        if (commentListBeanBaseBean.getCode() == 0) {
                            getV().showCommentListData(commentListBeanBaseBean, page);
                        }
                    }
                });
    }
}
