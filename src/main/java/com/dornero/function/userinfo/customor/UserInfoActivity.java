/*
 * Shows one user's profile header followed by a two-column grid of the wares they published,
 * loaded through the presenter in two steps. initData reads the "id" extra and asks for the user.
 * showUserInfo appends the header and then requests ware page 1. Each showUserPublishWare call
 * appends a page and reports paging to the list, whose load-more callback asks for further pages
 * with the same id. Scrolling fades the back and plus buttons out or in.
 */
package com.dornero.function.userinfo.customor;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.HomePageDataBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.function.userinfo.customor.entity.UserInfoBaseEntity;
import com.dornero.function.userinfo.customor.entity.UserInfoUserEntity;
import com.dornero.function.userinfo.customor.entity.UserInfoWareEntity;
import com.dornero.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity<PUserInfo> {
    @BindView(R.id.activity_user_info_func_back)
    ImageView mActivityUserInfoFuncBack;
    @BindView(R.id.activity_user_info_func_plus)
    ImageView mActivityUserInfoFuncPlus;
    @BindView(R.id.activity_user_info_container)
    XRecyclerView mActivityUserInfoContainer;
    /**
     * Created lazily by getAdapter inside initAdapter. The span lookup and both show methods
     * dereference it, so initAdapter must run before any data arrives.
     */
    private UserInfoAdapter mAdapter;
    /**
     * Set once in initData. Every page request reuses it, and it is null if the intent carried no
     * "id" extra.
     */
    private String id;
    /**
     * Both animations are shared by the two buttons. setFillAfter keeps the final alpha once they
     * finish.
     */
    private AlphaAnimation fadeIn;
    private AlphaAnimation fadeOut;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        // The adapter is built first because initData starts the presenter request whose callback
        // appends to mAdapter.
        initAdapter();
        initData();
    }

    private void initAdapter() {
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);

        // Two spans per row; the span lookup below lets each position report how many of them it
        // occupies.
        mActivityUserInfoContainer.gridLayoutManager(context, 2);
        mActivityUserInfoContainer.setAdapter(getAdapter());
        mActivityUserInfoContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                // The same user id is reused, with the page number supplied by the list.
                getP().getUserPublishWare(id, page);
            }
        });
        // Fade the floating back/plus buttons out while scrolling down and back in while scrolling up
        mActivityUserInfoContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    // A fade-out starts only if none has run yet, or the last one ended while the
                    // button is still visible. Once alpha is set to 0, further downward scrolls
                    // fail the alpha > 0 test and do nothing, so a single gesture does not restart
                    // the animation.
                    if (mActivityUserInfoFuncBack.getAnimation() == null || (mActivityUserInfoFuncBack.getAlpha() > 0 && mActivityUserInfoFuncBack.getAnimation().hasEnded())) {
                        mActivityUserInfoFuncBack.clearAnimation();
                        mActivityUserInfoFuncPlus.clearAnimation();
                        mActivityUserInfoFuncBack.startAnimation(fadeOut);
                        mActivityUserInfoFuncPlus.startAnimation(fadeOut);
                        // The view alpha records which fade ran last, and that is what the checks
                        // above and below test.
                        mActivityUserInfoFuncBack.setAlpha(0f);
                        mActivityUserInfoFuncPlus.setAlpha(0f);
                    }
                } else {
                    if (mActivityUserInfoFuncBack.getAnimation() == null || (mActivityUserInfoFuncBack.getAlpha() < 1 && mActivityUserInfoFuncBack.getAnimation().hasEnded())) {
                        mActivityUserInfoFuncBack.clearAnimation();
                        mActivityUserInfoFuncPlus.clearAnimation();
                        mActivityUserInfoFuncBack.startAnimation(fadeIn);
                        mActivityUserInfoFuncPlus.startAnimation(fadeIn);
                        mActivityUserInfoFuncBack.setAlpha(1f);
                        mActivityUserInfoFuncPlus.setAlpha(1f);
                    }
                }
            }
        });
        ((GridLayoutManager) mActivityUserInfoContainer.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSizeLookUp(position);
            }
        });
    }

    private UserInfoAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new UserInfoAdapter(context);
        }
        return mAdapter;
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        getP().getUserInfo(id);
        mActivityUserInfoFuncBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public PUserInfo newP() {
        return new PUserInfo();
    }

    public void showUserInfo(HomePageDataBean data) {
        // Appended before any ware request, so the header stays at the first position.
        mAdapter.appendItem(new UserInfoUserEntity(data.getUser()));
        getP().getUserPublishWare(id, 1);
    }

    public void showUserPublishWare(WareListBean data, int page) {
        List<WareBean> wares = data.getContent();
        List<UserInfoBaseEntity> wareEntities = new ArrayList<>();
        for (WareBean ware : wares) {
            wareEntities.add(new UserInfoWareEntity(ware));
        }
        mAdapter.appendList(wareEntities);
        // Passes the page just loaded and the total page count to the list for its load-more
        // paging.
        mActivityUserInfoContainer.setPage(page, data.getTotalPages());
    }

    /**
     * Exposes the plus button to other code; this class sets no click listener on it.
     */
    public ImageView getActivityUserInfoFuncPlus() {
        return mActivityUserInfoFuncPlus;
    }
}
