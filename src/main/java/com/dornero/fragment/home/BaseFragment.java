package com.dornero.fragment.home;

import com.dornero.fragment.BaseActivityFragment;

/**
 * 首页各标签页（好物 / 附近）的 Fragment 基类：{@link #initView()} 创建界面，{@link #initData()} 加载数据；
 * 首页的下拉刷新调用 {@link #setRefresh()}，"回到顶部"按钮调用 {@link #setOnTop()}
 */
public abstract class BaseFragment extends BaseActivityFragment {

    /**
     * 加载数据
     */
    @Override
    public void initData() {
    }

    /**
     * 下拉刷新
     */
    public abstract void setRefresh();

    /**
     * 列表回到顶部
     */
    public abstract void setOnTop();
}
