/*
 * Feeds a pager its pages and tab titles from two lists the caller passes in, matched by position.
 * The page count comes from the fragment list alone, so a title list that is missing or shorter
 * gives empty titles rather than an error.
 */
package com.dornero.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dornero.fragment.BaseActivityFragment;

import java.util.List;

/**
 * 带标签标题的 Fragment 页面适配器（押金券、评价页；首页标签页见 {@link HomeViewpagerAdapter}）
 */
public class CashCardAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<? extends BaseActivityFragment> fragments;

    public CashCardAdapter(FragmentManager fm, List<String> titles, List<? extends BaseActivityFragment> fragments, Context context) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages, so the pager never asks getItem for a
        // position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: three fragments and two titles give the third tab an empty title.
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}
