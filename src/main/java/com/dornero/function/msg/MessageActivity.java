/*
 * Shows a paged list of left messages for the logged-in user. On start it builds the list, then
 * asks the presenter for page 1 when UserKit reports a login. It also resets the "ware_comment"
 * preference to 0. Pull-to-refresh and load-more request page 1 or the given page. Results come
 * back through showLeftMessage, which replaces or appends rows.
 */
package com.dornero.function.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

/**
 * Description: 所有留言
 */

public class MessageActivity extends BaseActivity<PMessageMessage> {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.message_message_content)
    XRecyclerContentLayout mMessageMessageContent;

    /**
     * Set only in initData after the login check; while it is null, refresh and load-more do
     * nothing.
     */
    private UserBean user;
    private MyMessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public PMessageMessage newP() {
        return new PMessageMessage();
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("留言");

        // The adapter is created here, before initData requests data, so showLeftMessage can use
        // the adapter field directly.
        initAdapter();
        initData();

        SPKit.putInt(context, "ware_comment", 0);
    }

    private void initAdapter(){
        mMessageMessageContent.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mMessageMessageContent.getRecyclerView().setAdapter(getAdapter());

        mMessageMessageContent.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (user != null) getP().getLeftMessageData(1, user.getAcc_token());
            }

            @Override
            public void onLoadMore(int page) {
                if (user != null) getP().getLeftMessageData(page, user.getAcc_token());
            }
        });
    }

    private void initData(){
        if (UserKit.isLogin(context, true)) {
            user = UserKit.getUser(context);
            getP().getLeftMessageData(1, user.getAcc_token());
        }
    }

    public MyMessageAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MyMessageAdapter(context);
        }

        return adapter;
    }

    public void showLeftMessage(BaseBean<MessageBean> baseBean, int page) {
        // Code 0 counts as success; any other code shows baseBean's message as a toast and leaves
        // the list unchanged.
        if (baseBean.getCode() == 0) {
            // Page 1, from first load or refresh, replaces the rows; any later page appends to
            // them.
            if (page == 1)
                adapter.setData(baseBean.getData().getContent());
            else
                adapter.addData(baseBean.getData().getContent());

            // Passes the current page and the response's total page count so the list can track
            // paging, e.g. page 2 of 5.
            mMessageMessageContent.getRecyclerView().setPage(page, baseBean.getData().getTotalPages());
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
        }
    }

    @OnClick({
        R.id.title_func_back
    })
    void onClose(){
        finish();
    }
}
