/*
 * Lists the logged-in user's borrow requests as a paged list with pull-to-refresh and load-more.
 * Setup binds the recycler view to the lazily built adapter, registers the paging listener and
 * asks the presenter for page 1. showData takes one page of results and either replaces or extends
 * the adapter's data, or shows the server's message when the request failed.
 */
package com.dornero.function.flow.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.function.flow.adapter.MyWantBorrowAdapter;
import com.dornero.function.flow.present.PMyWantBorrow;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

public class MyWantBorrowActivity extends BaseActivity<PMyWantBorrow> {

    @BindView(R.id.title_func_back)
    ImageView mTitleFuncBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.my_want_borrow_content)
    XRecyclerContentLayout mMyWantBorrowContent;

    private MyWantBorrowAdapter mAdapter;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("我的求借");
        XRecyclerView recyclerView = mMyWantBorrowContent.getRecyclerView();
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(getAdapter());
        // The presenter call takes the page first and the user id second. Refresh always requests
        // page 1.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getWantBorrow(1, UserKit.getUser(context).getId());
            }

            @Override
            public void onLoadMore(int page) {
                getP().getWantBorrow(page, UserKit.getUser(context).getId());
            }
        });
        mMyWantBorrowContent.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The first request is sent only after the listener and loading view are in place.
        getP().getWantBorrow(1, UserKit.getUser(context).getId());

    }

    /**
     * showData uses mAdapter directly, so it relies on this method having already run during
     * setup.
     */
    public MyWantBorrowAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyWantBorrowAdapter(context);
        }
        return mAdapter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_want_borrow;
    }

    @Override
    public PMyWantBorrow newP() {
        return new PMyWantBorrow();
    }

    public void showData(BaseBean<WantBorrowListBean> data, int page) {
        // Code 0 means success. The page's content goes into the adapter as it is, without being
        // wrapped in an entity.
        if(data.getCode() == 0) {
            // Page 1 clears the list first so that a refresh does not duplicate rows.
            if (page == 1) {
                mAdapter.clearData();
            }
            mAdapter.addData(data.getData().getContent());
            mMyWantBorrowContent.getRecyclerView().setPage(page, data.getData().getTotalPages());
        } else {
            // On failure only a toast is shown; the list and the paging state stay unchanged.
            ToastKit.showShortToast(context,data.getMessage());
        }

    }
}
