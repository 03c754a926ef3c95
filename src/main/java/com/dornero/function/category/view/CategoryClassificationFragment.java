/*
 * Shows one top-level category as a three-column grid: a banner item, the category's
 * sub-classification cells, a stub entity, and then pages of wares appended as they arrive. The
 * CategoryBean comes in as the "category" argument set by CategoryFragment. initData wires the
 * adapter and starts the first ware request, then appends the header items. PClassification calls
 * back into showClassificationData or showBusinessClassificationData with each page. The adapter
 * decides each item's column span, and setPage tells XRecyclerView where paging stands.
 */
package com.dornero.function.category.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.BusinessWareBean;
import com.dornero.beans.BusinessWareListBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.beans.category.CategoryBean;
import com.dornero.beans.category.Classification1Bean;
import com.dornero.function.category.adapter.ClassificationAdapter;
import com.dornero.function.category.entity.ClassificationBannerEntity;
import com.dornero.function.category.entity.ClassificationBaseEntity;
import com.dornero.function.category.entity.ClassificationCategoryEntity;
import com.dornero.function.category.entity.ClassificationNormalEntity;
import com.dornero.function.category.entity.ClassificationNormalStubEntity;
import com.dornero.function.category.present.PClassification;

import java.util.ArrayList;
import java.util.List;

public class CategoryClassificationFragment extends XLazyFragment<PClassification> {

    /**
     * Created lazily by getAdapter. The span lookup reads this field directly, and initAdapter
     * creates it through setAdapter(getAdapter()) before installing that lookup.
     */
    private ClassificationAdapter mAdapter;
    @BindView(R.id.category_classification_container)
    XRecyclerView mCategoryClassificationContainer;

    /**
     * Supplies the banner list, the sub-classification list and the classification0 id used for
     * every ware request.
     */
    private CategoryBean category;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments must contain "category". CategoryFragment puts it there when it creates
        // each instance.
        category = getArguments().getParcelable("category");
        initAdapter();

        /*headdata*/
        initHeadData();
    }

    private void initHeadData() {
        // An empty banner list produces a banner entity holding null; otherwise only the first
        // banner is used. Either way the banner is the first item in the list.
        getAdapter().appendItem(new ClassificationBannerEntity(category.getActivityBanner().size() == 0 ? null : category.getActivityBanner().get(0)));
        List<ClassificationBaseEntity> entities = new ArrayList<>();

        List<Classification1Bean> classification1 = category.getClassification1();
        for (Classification1Bean classification1Bean : classification1) {
            ClassificationCategoryEntity entity = new ClassificationCategoryEntity(classification1Bean);
            entities.add(entity);
        }
        getAdapter().appendList(entities);
        // The stub follows the sub-classification cells, so wares appended later come after it.
        getAdapter().appendItem(new ClassificationNormalStubEntity());
    }

    private void initAdapter() {
        // Three columns per row. The span lookup installed below lets the adapter widen individual
        // items.
        mCategoryClassificationContainer.gridLayoutManager(context, 3);
        mCategoryClassificationContainer.setAdapter(getAdapter());
        mCategoryClassificationContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                // XRecyclerView supplies the next page number, and type 0 matches the initial
                // request.
                getP().getClassificationWare(category.getClassification0().getId(), 0, page);
            }
        });

        GridLayoutManager manager = (GridLayoutManager) mCategoryClassificationContainer.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Delegates the span size of each position to the adapter. A return value of 3
                // makes that item fill a whole row.
                return mAdapter.getSpanSizeLookUp(position);
            }
        });
        // Requests page 1, which the presenter sends as server page 0.
        getP().getClassificationWare(category.getClassification0().getId(), 0, 1);
    }

    /**
     * Only code 0 is handled; any other code drops the page without feedback. Each business ware
     * is wrapped as a normal entity and appended after everything already shown, and then the page
     * and total page count are recorded.
     */
    public void showBusinessClassificationData(BaseBean<BusinessWareListBean> listBaseBean, int page) {
        if (listBaseBean.getCode() == 0) {
            List<ClassificationBaseEntity> entities = new ArrayList<>();
            List<BusinessWareBean> content = listBaseBean.getData().getContent();
            for (BusinessWareBean wareBean : content) {
                ClassificationBaseEntity entity = new ClassificationNormalEntity(wareBean);
                entities.add(entity);
            }
            getAdapter().appendList(entities);
            mCategoryClassificationContainer.setPage(page, listBaseBean.getData().getTotalPages());
        }
    }

    /**
     * Handles the general-API response used by the initial load and load-more. It follows the same
     * steps as the business path, but with WareBean items.
     */
    public void showClassificationData(BaseBean<WareListBean> listBaseBean, int page) {
        if (listBaseBean.getCode() == 0) {
            List<ClassificationBaseEntity> entities = new ArrayList<>();
            List<WareBean> content = listBaseBean.getData().getContent();
            for (WareBean wareBean : content) {
                ClassificationBaseEntity entity = new ClassificationNormalEntity(wareBean);
                entities.add(entity);
            }
            getAdapter().appendList(entities);
            // Passes the current page and totalPages to the list, which uses them to decide
            // whether further pages can load.
            mCategoryClassificationContainer.setPage(page, listBaseBean.getData().getTotalPages());
        }
    }

    /**
     * Returns one shared instance. initAdapter, the header appends and the paging appends all use
     * it.
     */
    private ClassificationAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ClassificationAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_classification;
    }

    @Override
    public PClassification newP() {
        return new PClassification();
    }

}
