/*
 * Shows the signed-in user's borrow records in a paged list. On start it wires pull-to-refresh and
 * load-more to the presenter with the user's access token, loads page 1 and clears a stored borrow
 * counter. The presenter calls showData, which turns each record into a MyBorrowEntity, clears the
 * list on page 1, appends the rest and updates the recycler's paging.
 */
package com.dornero.function.flow.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.function.flow.adapter.MyBorrowAdapter;
import com.dornero.function.flow.entity.MyBorrowEntity;
import com.dornero.function.flow.present.PMyBorrow;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class MyBorrowActivity extends BaseActivity<PMyBorrow> {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.my_borrow_content)
    XRecyclerContentLayout mMyBorrowContent;

    /**
     * Created lazily by getAdapter. showData uses this field directly, so the adapter must be set
     * on the recycler first.
     */
    private MyBorrowAdapter mAdapter;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("我的租借");
        XRecyclerView recyclerView = mMyBorrowContent.getRecyclerView();
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(getAdapter());
        // A refresh always reloads page 1. Load-more uses the page number the recycler passes in.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getData(1, UserKit.getUser(context).getAcc_token());
            }

            @Override
            public void onLoadMore(int page) {
                getP().getData(page, UserKit.getUser(context).getAcc_token());
            }
        });
        mMyBorrowContent.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The first load runs after the listener is set, so its result goes into the adapter that
        // was just attached.
        getP().getData(1, UserKit.getUser(context).getAcc_token());
        //清零借入计数，并从总数中扣除
        int borrowWare = SPKit.getInt(context, "borrow_ware", 0);
        SPKit.putInt(context, "borrow_ware", 0);
        int totalCount = SPKit.getInt(context, "total_count", 0);
        SPKit.putInt(context, "total_count", (totalCount - borrowWare));

    }

    public MyBorrowAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyBorrowAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lend;
    }

    @Override
    public PMyBorrow newP() {
        return new PMyBorrow();
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        Router.pop(context);
    }

    /**
     * Code 0 counts as success. Any other code shows the server message and the error view.
     */
    public void showData(BaseBean<ApplyDataBean> baseBean, int page) {
        if (baseBean.getCode() == 0) {
            // An empty page shows the empty state but still runs the steps below, so page 1 also
            // clears any old rows.
            if (baseBean.getData().getContent().size() == 0) {
                mMyBorrowContent.showEmpty();
            }
            List<ApplyDataBean.ContentData> content = baseBean.getData().getContent();
            List<MyBorrowEntity> myBorrowEntities = new ArrayList<>();
            for (ApplyDataBean.ContentData c : content) {
                myBorrowEntities.add(new MyBorrowEntity(c));
            }
            // Page 1 replaces the list, while later pages are appended.
            if (page == 1) {
                mAdapter.clearData();
            }
            mAdapter.addData(myBorrowEntities);
            // Passing totalPages lets the recycler decide whether load-more may ask for another
            // page.
            mMyBorrowContent.getRecyclerView().setPage(page, baseBean.getData().getTotalPages());
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
            mMyBorrowContent.showError();
        }
    }

}
