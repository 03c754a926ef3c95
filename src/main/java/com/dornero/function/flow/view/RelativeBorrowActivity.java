/*
 * Shows the borrow records that concern one ware, whose id arrives in the "id" intent extra. Pages
 * of the user's records are requested from the presenter with the user's access token. showData
 * then keeps only the entries whose ware id matches, so paging follows the server's pages rather
 * than the filtered rows. A failed request shows a toast and the error view.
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
import com.dornero.function.flow.adapter.RelativeBorrowAdapter;
import com.dornero.function.flow.entity.RelativeBorrowEntity;
import com.dornero.function.flow.present.PRelativeBorrow;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class RelativeBorrowActivity extends BaseActivity<PRelativeBorrow> {

    @BindView(R.id.title_text)
    TextView                  mTitleText;
    @BindView(R.id.relative_borrow_content)
    XRecyclerContentLayout mRelativeBorrowContent;

    private RelativeBorrowAdapter mAdapter;
    /**
     * The id of the ware to filter by. If the extra is absent it is null, and no entry passes the
     * equals check in showData.
     */
    private String id;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("相关借用");

        // The id is read before the first request, so the filter is set before any results arrive.
        id = getIntent().getStringExtra("id");

        XRecyclerView recyclerView = mRelativeBorrowContent.getRecyclerView();
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Requests here are keyed on the access token, not the user id, and refresh always
                // asks for page 1.
                getP().getData(1, UserKit.getUser(context).getAcc_token());
            }

            @Override
            public void onLoadMore(int page) {
                getP().getData(page, UserKit.getUser(context).getAcc_token());
            }
        });
        mRelativeBorrowContent.loadingView(View.inflate(context, R.layout.view_loading, null));
        getP().getData(1, UserKit.getUser(context).getAcc_token());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relative_borrow;
    }
    public RelativeBorrowAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new RelativeBorrowAdapter(context);
        }
        return mAdapter;
    }

    public void showData(BaseBean<ApplyDataBean> data, int page) {
        if (data.getCode() == 0) {
            // This is checked on the raw server page only. A non-empty page whose entries all fail
            // the ware-id filter does not trigger it.
            if (data.getData().getContent().size() == 0){
                mRelativeBorrowContent.showEmpty();
            }

            // Keep only the entries that belong to the ware passed in the intent
            List<ApplyDataBean.ContentData> content = data.getData().getContent();
            ArrayList<RelativeBorrowEntity> relativeBorrowEntities = new ArrayList<>();
            for (ApplyDataBean.ContentData contentData : content) {
                // Example: a page of 10 records with 3 for this ware yields 3 rows.
                if (contentData.getWare().getId().equals(id)) {
                    relativeBorrowEntities.add(new RelativeBorrowEntity(contentData));
                }
            }
            // Page 1 replaces the whole list with setData; later pages are appended.
            if (page == 1) {
                mAdapter.setData(relativeBorrowEntities);
            } else {
                mAdapter.addData(relativeBorrowEntities);
            }
            // The total page count is the server's unfiltered count, so load-more continues even
            // when a page contributed no rows.
            mRelativeBorrowContent.getRecyclerView().setPage(page, data.getData().getTotalPages());
        } else {
            ToastKit.showShortToast(context,data.getMessage());
            // Failure shows the server's message and switches the content layout to its error
            // view.
            mRelativeBorrowContent.showError();
        }
    }

    @Override
    public PRelativeBorrow newP() {
        return new PRelativeBorrow();
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        Router.pop(context);
    }
}
