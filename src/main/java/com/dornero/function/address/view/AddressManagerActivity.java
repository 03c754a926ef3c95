/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list and lets them add, edit or
 * delete entries. Setup builds the adapter, wires refresh to reload, installs empty and loading
 * views, then asks the presenter to fetch addresses with the user's access token. The presenter
 * replies through showAddressData or afterDelete. Add and edit open AddressEditActivity with
 * request code 1, and a RESULT_OK return triggers a reload, so changes appear by refetching the
 * list rather than patching it locally.
 */
package com.dornero.function.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.function.address.adapter.AddressManagerAdapter;
import com.dornero.function.address.present.PAddressManager;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.view.StateView;

import java.util.List;

public class AddressManagerActivity extends BaseActivity<PAddressManager> {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.address_manager_content)
    XRecyclerContentLayout mAddressManagerContent;
    private AddressManagerAdapter adapter;
    private StateView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("地址管理");
        XRecyclerView recyclerView = mAddressManagerContent.getRecyclerView();
        recyclerView.setAdapter(getAdapter());
        recyclerView.verticalLayoutManager(context);
        // Load-more is left empty, so pull-to-refresh is the only reload gesture and each fetch
        // returns the whole list.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore(int loadMoreSize) {

            }
        });
        // The null check keeps an existing empty view instead of building a second one.
        if (emptyView == null) {
            emptyView = new StateView(context);
            emptyView.setPic(R.drawable.ic_empty_address);
            emptyView.setMsg("“ 您还没有留下地址哦～ ”");
        }
        mAddressManagerContent.emptyView(emptyView);
        mAddressManagerContent.loadingView(View.inflate(context, R.layout.view_loading, null));
        loadData();
    }

    private void loadData() {
        getP().loadAddress(UserKit.getUser(context).getAcc_token());
    }

    /**
     * Only a response code of 0 changes the screen, and any other code is ignored without
     * feedback. An empty data list shows the empty view and leaves the adapter's data unchanged.
     */
    public void showAddressData(BaseBean<List<AddressBean>> addressBeen) {
        if (addressBeen.getCode() == 0) {
            if (addressBeen.getData().size() > 0) {
                adapter.setData(addressBeen.getData());
            } else {
                mAddressManagerContent.showEmpty();
            }
        }
    }

    /**
     * The adapter is created once, but each call installs a new click callback. The tag passed to
     * the callback says which row button was pressed.
     */
    public AddressManagerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new AddressManagerAdapter(context);
        }
        adapter.setRecItemClick(new RecyclerItemCallback<AddressBean, AddressManagerAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, AddressBean model, int tag, AddressManagerAdapter.ViewHolder holder) {
                if (tag == AddressManagerAdapter.FUNC_UPDATE) {
                    // The type "update" plus the parcelled address tell the edit screen to edit
                    // this entry rather than create one.
                    Router.newIntent(context).to(AddressEditActivity.class).putString("type", "update").putParcelable("address", model).requestCode(1).launch();
                }
                if (tag == AddressManagerAdapter.FUNC_DELETE) {
                    // 删除地址
                    getP().deleteAddress(UserKit.getUser(context).getAcc_token(), model.getId());
                }
            }
        });
        return adapter;
    }

    /**
     * The server message is toasted whether or not the delete succeeded, and only code 0 reloads
     * the list.
     */
    public void afterDelete(BaseBean baseBean) {
        if (baseBean.getCode() == 0) {
            // 重新加载
            loadData();
        }
        ToastKit.showShortToast(context, baseBean.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that returns RESULT_OK causes a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public PAddressManager newP() {
        return new PAddressManager();
    }

    @OnClick({R.id.address_manager_func_right})
    void onClick() {
        // The type "add" with no address opens the edit screen for a new entry.
        Router.newIntent(context).to(AddressEditActivity.class).putString("type", "add").requestCode(1).launch();
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }
}
