/*
 * Shows the current user's published wares in a two-column, paged grid. The user can pick one and
 * send it as a reply to the borrow request given by the "borrowId" intent extra.
 * initDataAfterAgent builds the grid around the shared data list and loads page 0. Pulling up
 * advances currentPage and refreshing resets it, and both reload through initData. Failed loads
 * roll currentPage back so the same page is asked for again. The confirm button posts the checked
 * ware's id through sendMessage, which closes the screen on success.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.adapter.ICanLendAdapter;
import com.dornero.beans.BaseBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ICanLendActivity extends BaseActivity {

    private RefreshRecyclerView refreshRecyclerView;
    private ICanLendAdapter adapter;
    /**
     * Changed in place and never reassigned, with the adapter notified after each change.
     */
    private List<WareBean> data;
    /**
     * Zero-based page index sent to the server; page 0 means the list is replaced instead of
     * appended to.
     */
    private int currentPage;
    /**
     * Created on the first confirm and reused for later sends.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        refreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.refreshRecyclerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        refreshRecyclerView.setLayoutManager(mGridLayoutManager);
        data = new ArrayList<>();
        adapter = new ICanLendAdapter(data);
        refreshRecyclerView.setAdapter(adapter);
        initData();

        refreshRecyclerView.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                // Request the next page; the response callbacks undo this if the load fails.
                currentPage++;
                initData();
            }
        });
        refreshRecyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                // Going back to page 0 makes onNext clear the old items before adding the fresh
                // results.
                currentPage = 0;
                initData();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ican_lend;
    }

    private void initData() {
        // Asks for 20 items of page currentPage, with every argument sent as a string.
        Api.getApiInterface().apiGetUserPublishList(UserKit.getUser(this).getId() + ""
                , currentPage + "", "20")
                .compose(XApi.<BaseBean<WareListBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WareListBean>>getScheduler())
                .compose(this.<BaseBean<WareListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<WareListBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshRecyclerView.setLoadFinish();
                        // Undo a pull's increment so the next pull asks for the same page again;
                        // page 0 is left as it is.
                        if (currentPage != 0) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onNext(BaseBean<WareListBean> productBean) {
                        refreshRecyclerView.setLoadFinish();
                        // A negative code means the server rejected the request, which is handled
                        // in the else branch.
                        if (productBean.getCode() >= 0) {
                            // A refresh replaces the grid's contents, while later pages are
                            // appended after the items already shown.
                            if (currentPage == 0) {
                                data.clear();
                            }
                            data.addAll(productBean.getData().getContent());
                            // Passes the server's last-page flag to the view.
                            refreshRecyclerView.setIsLastPage(productBean.getData().isLast());
                            adapter.notifyDataSetChanged();
                        } else {
                            showShortMsg(productBean.getMessage());
                            // Same rollback as in onFail, so a rejected page is asked for again on
                            // the next pull.
                            if (currentPage != 0) {
                                currentPage--;
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.btn_add, R.id.btn_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Router.newIntent(context).to(PushStuffActivity.class).launch();
                break;
            case R.id.btn_ok:
                int position = adapter.getCheckedPosition();
                // A negative position means no ware is checked, so nothing is sent.
                if (position < 0) {
                    ToastKit.showShortToast(ICanLendActivity.this, "您尚未选择商品");
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                // The checked position is used directly as an index into data.
                sendMessage(data.get(position).getId());
                break;
        }
    }

    private void sendMessage(String id) {
        // borrowId falls back to 0 when the launching intent did not supply it.
        Api.getApiInterface().apiGiveWantBorrow(getIntent().getIntExtra("borrowId", 0) + ""
                , id, UserKit.getUser(this).getAcc_token() + "")
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is dismissed on both failure and response, so it never stays
                        // on screen.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        loadingDialog.dismiss();
                        if (bean.getCode() >= 0) {
                            showShortMsg("消息已发送给对方");
                            // Closes only on success; on a rejection the screen stays open so
                            // another ware can be chosen.
                            finish();
                        } else {
                            showShortMsg(bean.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        finish();
    }
}
