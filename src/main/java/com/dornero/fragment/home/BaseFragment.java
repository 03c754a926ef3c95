package com.dornero.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各标签页（好物 / 附近）的 Fragment 基类：{@link #initView()} 创建界面，{@link #initData()} 加载数据；
 * 首页的下拉刷新调用 {@link #setRefresh()}，"回到顶部"按钮调用 {@link #setOnTop()}
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 创建界面
     */
    public abstract View initView();

    /**
     * 加载数据
     */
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
