/*
 * Presenter for the product detail screen: each public method starts one request through the
 * shared API interface and hands the parsed response back to the attached ProductDetailActivity
 * through one of its show callbacks. Every request is chained through three composed steps (the
 * API transformer, the scheduler and the view's lifecycle binding) before it subscribes. Apart
 * from the view reference held by XPresent, the class keeps no state, so the methods may be called
 * in any order and each call issues a new request. The result checks differ: some methods forward
 * a response only when its code is 0, others forward it unchanged.
 */
package com.dornero.function.product.present;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.CommentListBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.retrofit.Api;
import com.dornero.retrofit.ApiInterface;
import com.dornero.utils.UserKit;

import rx.Observable;

public class PProductDetail extends XPresent<ProductDetailActivity> {
    /*商品详情展示*/
    public void getProductInfo(String id, String token) {
        Api.getApiInterface().apiGetWareInfo(id, token)
                .compose(XApi.<BaseBean<WareBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareBean>>getScheduler())
                .compose(getV().<BaseBean<WareBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WareBean> wareBeanBaseBean) {
                        // The response is handed over without checking its code, so the view has
                        // to handle non-zero codes itself.
                        getV().showProductInfo(wareBeanBaseBean);
                    }
                });
    }

    /*获取商品评论*/
    public void getCommentListData(String ware) {
        Api.getApiInterface().apiGetCommentList("1", "0", "10", "1", ware)
                .compose(XApi.<BaseBean<CommentListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<CommentListBean>>getScheduler())
                .compose(getV().<BaseBean<CommentListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<CommentListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("OnFail", error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<CommentListBean> commentListBeanBaseBean) {
                        // Responses with a non-zero code are dropped without any log or view call;
                        // the view is reached only on code 0.
                        if (commentListBeanBaseBean.getCode() == 0) {
                            getV().showCommentListData(commentListBeanBaseBean);
                        }
                    }
                });
    }

    /*获取商品留言信息*/
    public void getWareMessageListData(String ware) {
        Api.getApiInterface().apiGetWareMessageList("0", "10", ware)
                .compose(XApi.<BaseBean<MessageBean>>getApiTransformer())
                .compose(XApi.<BaseBean<MessageBean>>getScheduler())
                .compose(getV().<BaseBean<MessageBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<MessageBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<MessageBean> listBaseBean) {
                        if (listBaseBean.getCode() == 0) {
                            getV().showWareMessageListData(listBaseBean);
                        }
                    }
                });
    }

    /*关注商品，取消关注*/
    public void toggleFavor(WareBean bean) {
        ApiInterface apiInterface = Api.getApiInterface();
        // The current favor flag picks the request: a favored ware is un-favored and an unfavored
        // one is favored. The token comes from the stored user, looked up through the view's base
        // context. showFavorInfo receives the raw response, so updating the flag is left to the
        // view.
        Observable<BaseBean> base = bean.isFavor() ? apiInterface.apiUndoFavor(bean.getId(), UserKit.getUser(getV().getBaseContext()).getAcc_token()) : apiInterface.apiDoFavor(bean.getId() + "", UserKit.getUser(getV().getBaseContext()).getAcc_token());
        base.compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(getV().<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        getV().showFavorInfo(listBaseBean);
                    }
                });
    }

    public void getWhatYouLikeData(final int page) {
        // Callers count pages from 1, but the request is sent counting from 0: page 1 becomes "0"
        // and page 3 becomes "2". Here the scheduler step is composed before the API transformer,
        // which is the reverse of the other methods.
        Api.getApiInterface().apiGetHotWare((page - 1) + "", "10", null, null)
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(getV().<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        XLog.d("onFail", error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBeanBaseBean) {
                        if (productBeanBaseBean.getCode() == 0) {
                            // The caller's 1-based page is passed back so the view can tell a
                            // first page from a later one.
                            getV().showWhatYouLikeData(page, productBeanBaseBean.getData());
                        } else {
                            XLog.d("onFail", productBeanBaseBean.getMessage());
                        }
                    }
                });
    }

    public void deleteProduct(String id, String token) {
        // The interface takes the token first, so the arguments are passed in the reverse of this
        // method's own parameter order.
        Api.getApiInterface().apiDeleteWare(token, id)
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(getV().<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // As with the favor result, the code is not checked before the view is
                        // called.
                        getV().showDeleteResult(listBaseBean);
                    }
                });
    }
}
