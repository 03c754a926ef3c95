/*
 * Splits a fragment's setup into two abstract steps. The view returned by initView becomes the
 * fragment's view. initData then runs from onActivityCreated, after that view exists and the host
 * Activity has finished creating.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面中（ViewPager 里）的 Fragment 基类：子类在 {@link #initView()} 中创建界面，
 * 界面建好、所属 Activity 创建完成后调用 {@link #initData()} 加载数据
 */
public abstract class BaseActivityFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, once each time that callback is called.
        initData();
    }

    /**
     * 创建界面
     */
    public abstract View initView();

    /**
     * 加载数据
     */
    public abstract void initData();
}
