/*
 * Shows a two-column grid of products for one scene, loaded page by page through the presenter.
 * initDataAfterAgent reads the launching intent in one of three shapes: a category entity, a scene
 * id with a header resource, or an id with a picture path. From it the method sets the title,
 * sceneId and the header image source, then initAdapter wires the grid and requests page 1. The
 * presenter answers each request through showHotScene, which builds the header image and attaches
 * it on page 1 only. It then wraps the wares as adapter entities and reports current and total
 * pages so load-more knows when to stop.
 */
package com.dornero.function.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.home.entity.HomeAllCategoryEntity;
import com.dornero.function.home.present.PHomeCategoryDetail;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryDetailActivity extends BaseActivity<PHomeCategoryDetail> {

    @BindView(R.id.category_detail_container)
    XRecyclerView mCategoryDetailContainer;

    @BindView(R.id.title_text) TextView mTitleText;

    private HomeAllCategoryEntity category;

    private int headResId;

    private ProductDetailAdapter mAdapter;

    private String sceneId;

    private String id;
    private String pic;

    @Override public void initDataAfterAgent(Bundle savedInstanceState) {
        // The extras are tested in order and the first match wins, so a category extra takes
        // precedence over sceneId or id; when none is present sceneId stays null and is passed as
        // null to the presenter.
        if (getIntent().hasExtra("category")) {
            category = getIntent().getParcelableExtra("category");
            mTitleText.setText(category.getContent());
            sceneId = category.getSearchId();
        } else if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
            mTitleText.setText(getIntent().getStringExtra("content"));
            // Defaults to 0 when absent, and showHotScene treats 0 as no header resource.
            headResId = getIntent().getIntExtra("headResId",0);
        } else if(getIntent().hasExtra("id")){
            id = getIntent().getStringExtra("id");
            // In this intent shape the id is also the scene queried for products.
            sceneId = id;
            mTitleText.setText(getIntent().getStringExtra("title"));
            pic = getIntent().getStringExtra("pic");
        }

        initAdapter();
    }

    private void initAdapter() {
        // Installs a two-span GridLayoutManager, which the cast after the listener setup depends
        // on.
        mCategoryDetailContainer.gridLayoutManager(context, 2);
        mCategoryDetailContainer.setAdapter(getAdapter());
        mCategoryDetailContainer.useDefLoadMoreView();
        mCategoryDetailContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override public void onRefresh() {

            }

            @Override public void onLoadMore(int i) {
                // XRecyclerView supplies the next page number; the sceneId read from the intent is
                // reused for every page.
                getP().getHotScene(i, sceneId);
            }
        });
        mCategoryDetailContainer.useDefLoadMoreView();

        GridLayoutManager manager = (GridLayoutManager) mCategoryDetailContainer.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Each position's width in spans comes from the adapter: 2 fills a row, 1 takes
                // half of it.
                return mAdapter.getSpanSizeLookUp(i);
            }
        });

        // Requests the first page only after the adapter and span lookup exist, because the reply
        // reaches showHotScene with i equal to 1 and writes into mAdapter.
        getP().getHotScene(1, sceneId);
    }

    public ProductDetailAdapter getAdapter() {
        // Created lazily once, so the adapter set on the list and the mAdapter used in the
        // callbacks are the same instance.
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    public void showHotScene(BaseBean<WareListBean> productBeanBaseBean, int i) {
        // A code of 0 counts as success; any other code shows the server message and leaves the
        // list and page state unchanged.
        if (productBeanBaseBean.getCode() == 0) {
            // A header view is built on every successful page, but only the page-1 instance is
            // attached.
            ImageView header1 = new ImageView(context);
            header1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (category != null) {
                // A remote picture path is preferred over a bundled resource id; the relative path
                // is appended to a fixed media host prefix.
                if (category.getPic() != null){
                    ILFactory.getLoader().loadNet(header1, "http://media.example"+category.getPic(), ILoader.Options.defaultOptions());
                }else if (category.getResId() != 0){
                    ILFactory.getLoader().loadResource(header1, category.getResId(), ILoader.Options.defaultOptions());
                }
                if (headResId != 0){
                    ILFactory.getLoader().loadResource(header1, headResId, ILoader.Options.defaultOptions());
                }
            }else if (headResId != 0){
                ILFactory.getLoader().loadResource(header1, headResId, ILoader.Options.defaultOptions());
            }else if (id != null){
                ILFactory.getLoader().loadNet(header1, "http://media.example"+pic,ILoader.Options.defaultOptions());
            }

            // Attaching the header only for page 1 keeps exactly one header as more pages load.
            if (i == 1) {
                mAdapter.addHeaderView(header1);
            }

            WareListBean data = productBeanBaseBean.getData();
            List<ProductBaseEntity> entities = new ArrayList<>();
            // Each ware is wrapped individually; an empty content list appends nothing, but the
            // page state is still updated below.
            for (int j = 0; j < data.getContent().size(); j++) {
                entities.add(new ProductWhatYouLikeEntity(data.getContent().get(j)));
            }
            mAdapter.appendList(entities);

            // Passes the current and total pages; for example, page 3 of 3 tells the list there is
            // nothing more to load.
            mCategoryDetailContainer.setPage(i, data.getTotalPages());
        } else {
            ToastKit.showShortToast(context,productBeanBaseBean.getMessage());
        }
    }

    /**
     * The title bar back button closes the screen.
     */
    @OnClick(R.id.title_func_back) void onClick() {
        finish();
    }

    @Override public PHomeCategoryDetail newP() {
        return new PHomeCategoryDetail();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_home_category_detail;
    }
}
