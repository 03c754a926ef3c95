/*
 * Shows the logged-in user's published wares as a paged list with pull-to-refresh and load-more.
 * Setup binds the recycler view to the lazily built adapter, registers the paging listener and
 * asks the presenter for page 1. showMyPublish takes one page of results, wraps each ware in a
 * list entity, and either replaces or extends the adapter's data. Each time setup runs it also
 * clears the stored lent-ware counter and subtracts its old value from the stored total count.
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
import com.dornero.beans.BaseBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.flow.adapter.MyPublishAdapter;
import com.dornero.function.flow.entity.MyPublishEntity;
import com.dornero.function.flow.present.PMyPublish;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity<PMyPublish> {

    @BindView(R.id.title_text)
    TextView                  mTitleText;
    @BindView(R.id.my_publish_content)
    XRecyclerContentLayout    mMyPublishContent;

    private MyPublishAdapter mAdapter;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("我的发布");
        XRecyclerView recyclerView = mMyPublishContent.getRecyclerView();
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(getAdapter());

        // Refresh always asks for page 1, and load-more passes the page number the recycler view
        // supplies; both requests use the logged-in user's id.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getAllMyPublish(UserKit.getUser(context).getId(),1);
            }

            @Override
            public void onLoadMore(int page) {
                getP().getAllMyPublish(UserKit.getUser(context).getId(),page);
            }
        });
        mMyPublishContent.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The first request is sent only after the listener and loading view are in place.
        getP().getAllMyPublish(UserKit.getUser(context).getId(),1);


        // Reset the pending lent-ware count and subtract it from the stored total
        int i = SPKit.getInt(context,"lend_ware",0);
        SPKit.putInt(context,"lend_ware",0);
        int total = SPKit.getInt(context,"total_count",0);
        // The counter is read before it is reset, so its old value is what gets subtracted: with
        // total_count 10 and lend_ware 3, total_count becomes 7 and lend_ware becomes 0.
        SPKit.putInt(context,"total_count",total - i);
    }

    /**
     * showMyPublish uses mAdapter directly, so it relies on this method having already run during
     * setup.
     */
    public MyPublishAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyPublishAdapter(context);
        }
        return mAdapter;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        Router.pop(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    public PMyPublish newP() {
        return new PMyPublish();
    }

    public void showMyPublish(BaseBean<WareListBean> data, int page) {
        // Only code 0 counts as success; any other code shows the server message as a toast and
        // leaves the list as it is.
        if(data.getCode() == 0) {
            List<WareBean> data1 = data.getData().getContent();
            ArrayList<MyPublishEntity> entities = new ArrayList<>();
            for (WareBean wareBean : data1) {
                entities.add(new MyPublishEntity(wareBean));
            }
            // Page 1 replaces the list so that a refresh does not append the same items again;
            // later pages are appended.
            if (page == 1) {
                mAdapter.clearData();
            }
            mAdapter.addData(entities);
            // The current page and the server's total page count are passed to the recycler view
            // for its load-more paging.
            mMyPublishContent.getRecyclerView().setPage(page, data.getData().getTotalPages());
        } else {
            ToastKit.showShortToast(context,data.getMessage());
        }

    }
}
