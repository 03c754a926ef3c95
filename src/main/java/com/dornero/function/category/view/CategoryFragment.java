/*
 * Implements the category tab: a vertical list of top-level category names beside a content frame
 * that holds one CategoryClassificationFragment per category. PCategory loads all categories, and
 * showAllCategoryData then builds one fragment per index and fills the list with the first entry
 * checked. When the adapter reports a newly checked item, selectFragment hides the previous
 * fragment and adds or shows the one at that index in a fade transaction. willBeHidden and
 * willBeDisplayed fade the whole container.
 */
package com.dornero.function.category.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.category.CategoryBean;
import com.dornero.function.category.adapter.CategoryClassificationAdapter;
import com.dornero.function.category.item.CategoryClassificationItem;
import com.dornero.function.category.present.PCategory;
import com.dornero.function.search.view.SearchActivity;
import com.dornero.mvp.base.BaseMVPFragment;
import com.dornero.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseMVPFragment<PCategory> {

    @BindView(R.id.category_container)
    LinearLayout mFindContainer;
    @BindView(R.id.title_func_back)
    ImageView mTitleFuncBack;
    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.category_all_classification)
    XRecyclerView mCategoryAllClassification;
    @BindView(R.id.category_classification_content)
    FrameLayout mCategoryClassificationContent;
    private CategoryClassificationAdapter adapter;
    /**
     * Stays null until a successful load. The checked-item listener ignores selections while it is
     * null.
     */
    private List<CategoryBean> categoryBeen;
    /**
     * Keyed by list position, so adapter index i maps to the fragment built for data.get(i).
     */
    private SparseArray<CategoryClassificationFragment> fragments = new SparseArray<>();
    /**
     * -1 means nothing has been shown yet. fragments.get(-1) then returns null, and switchFragment
     * skips the hide step.
     */
    private int mLastDrawerItemId = -1;
    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @OnClick(R.id.title_func_back)
    void onSearch() {
        Router.newIntent(context).to(SearchActivity.class).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleText.setText(getString(R.string.tab_category));
        // The title bar's back icon is reused as the search button, with its image loaded through
        // the image loader.
        ILFactory.getLoader().loadResource(mTitleFuncBack, R.drawable.ic_category_search, ILoader.Options.defaultOptions());
        mCategoryAllClassification.verticalLayoutManager(context);
        mCategoryAllClassification.setAdapter(getAdapter());
        getP().getAllCategory();
    }

    private CategoryClassificationAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CategoryClassificationAdapter(context);
        }

        // The listener is set on every getAdapter call. It reacts only after categories have
        // loaded.
        adapter.setNewItemCheckedListener(new CategoryClassificationAdapter.OnNewItemCheckedListener() {
            @Override
            public void onNewItemChecked(int position, CategoryClassificationItem item) {
                if (categoryBeen != null) {
                    selectFragment(position);
                }
            }
        });
        return adapter;
    }

    public void showAllCategoryData(BaseBean<List<CategoryBean>> categoryBeanBaseBean) {
        // Code 0 builds fragments and list items. Any other code shows the server message and
        // leaves the current list as it is.
        if (categoryBeanBaseBean.getCode() == 0) {
            List<CategoryClassificationItem> items = new ArrayList<>();
            categoryBeen = categoryBeanBaseBean.getData();

            List<CategoryBean> data = categoryBeanBaseBean.getData();
            for (int i = 0,dataSize = data.size(); i < dataSize; i++) {
                CategoryBean categoryBean = data.get(i);
                // Each fragment receives its CategoryBean under "category", which its initData
                // reads.
                CategoryClassificationFragment classificationFragment = new CategoryClassificationFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("category",categoryBean);
                classificationFragment.setArguments(bundle);
                // SparseArray.put replaces any fragment already stored at the same index when the
                // data is reloaded.
                fragments.put(i,classificationFragment);
                items.add(new CategoryClassificationItem(categoryBean.getClassification0().getName()));
            }
            // This only marks item 0 as checked in the list. Fragment switching happens through
            // the adapter's listener.
            if (!items.isEmpty()) {
                items.get(0).setCheck(true);
            }
            getAdapter().setData(items);
        } else {
            ToastKit.showShortToast(context, categoryBeanBaseBean.getMessage());
        }
    }

    private void selectFragment(int id) {
        // Re-selecting the current index does nothing. from is read before the id changes so that
        // the old fragment can be hidden.
        if (mLastDrawerItemId != id) {
            Fragment from = fragments.get(mLastDrawerItemId);
            mLastDrawerItemId = id;
            Fragment to = fragments.get(id);
            if (to != null) {
                switchFragment(from, to);
            }
        }
    }

    private void switchFragment(Fragment from, Fragment to) {
        // The same fade animations are used for entering, exiting and back-stack pops.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (from != null) {
            fragmentTransaction.hide(from);
        }
        // The first selection of an index adds its fragment to the content frame. Later selections
        // show the instance the fragment manager already holds, so its scroll position and loaded
        // pages are kept.
        if (!to.isAdded()) {
            fragmentTransaction.add(R.id.category_classification_content, to);
        } else {
            fragmentTransaction.show(to);
        }
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public PCategory newP() {
        return new PCategory();
    }

    @Override
    public void willBeHidden() {
        // The views may already be unbound, so the animation runs only while the container is
        // still set.
        if (mFindContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mFindContainer.startAnimation(animation);
        }
    }

    @Override
    public void willBeDisplayed() {
        if (mFindContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mFindContainer.startAnimation(animation);
        }
    }

}
