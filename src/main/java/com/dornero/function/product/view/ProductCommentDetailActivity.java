/*
 * Screen that shows a ware's comments as an endlessly loading list. The ware id and title text
 * come from the launching intent. The first page is requested on setup, and further pages come
 * from the list's load-more callback. The presenter answers each request through
 * showCommentListData, which appends the page to the adapter and tells the list how many pages
 * exist.
 */
package com.dornero.function.product.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.CommentListBean;
import com.dornero.function.product.adapter.ProductCommentDetailAdapter;
import com.dornero.function.product.entity.ProductCommentDetailEntity;
import com.dornero.function.product.present.PProductCommentDetail;
import com.dornero.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentDetailActivity extends BaseActivity<PProductCommentDetail> {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.comment_container)
    XRecyclerView mCommentContainer;
    private ProductCommentDetailAdapter mAdapter;
    private String id;


    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText(getIntent().getStringExtra("commentNumber"));
        // This id is passed as the ware argument of every comment request.
        id = getIntent().getStringExtra("id");

        mCommentContainer.verticalLayoutManager(context);
        mCommentContainer.setAdapter(getAdapter());

        // The default load-more footer triggers onLoadMore. Refresh is left as a no-op, so pulling
        // down never reloads the list.
        mCommentContainer.useDefLoadMoreView();
        mCommentContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                // The list supplies the next 1-based page number, and the presenter shifts it to
                // the server's 0-based index.
                getP().getCommentListData(id, page);

            }
        });
        // Loads page 1 at startup; later pages depend on setPage having been called with the
        // total.
        getP().getCommentListData(id, 1);
    }

    /**
     * Creates the adapter lazily on first use. showCommentListData reads mAdapter directly, so
     * this must run first, as it does during setup.
     */
    public ProductCommentDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductCommentDetailAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public PProductCommentDetail newP() {
        return new PProductCommentDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_product_detail_comment;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }

    public void showCommentListData(BaseBean<CommentListBean> commentListBeanBaseBean,int page) {
        List<CommentListBean.ContentBean> content = commentListBeanBaseBean.getData().getContent();
        List<ProductCommentDetailEntity> datas = new ArrayList<>();

        for (CommentListBean.ContentBean bean : content) {
            datas.add(new ProductCommentDetailEntity(bean));
        }

        // Rows are only appended, never cleared, so pages accumulate in the order they arrive.
        mAdapter.appendList(datas);
        // Reporting the current page and total pages lets the list stop offering load-more once
        // the last page is reached.
        mCommentContainer.setPage(page,commentListBeanBaseBean.getData().getTotalPages());
    }
}
