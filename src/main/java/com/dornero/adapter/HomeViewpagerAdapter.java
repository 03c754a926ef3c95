/*
 * Passes the home page's tab fragments and titles to CashCardAdapter, swapping them into its
 * titles-then-fragments order, with null as the last argument.
 */
package com.dornero.adapter;

import android.support.v4.app.FragmentManager;

import com.dornero.fragment.home.BaseFragment;

import java.util.ArrayList;

/**
 * 首页标签页（好物 / 附近）的适配器，标签标题给 TabLayout 用
 */
public class HomeViewpagerAdapter extends CashCardAdapter {

    public HomeViewpagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm, titles, fragments, null);
    }
}
