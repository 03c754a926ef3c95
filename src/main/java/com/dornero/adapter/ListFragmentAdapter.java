/*
 * Serves a ViewPager from a replaceable list of fragments. Until setData is called, the list is
 * empty and the pager has no pages. FragmentPagerAdapter keeps fragments it has already added, so
 * getItem is only asked for positions it has not created yet.
 */
package com.dornero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 以一组 Fragment 为页面的 ViewPager 适配器，页面由 {@link #setData(ArrayList)} 给出
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ListFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Fragment> fragments) {
        // Keeps the caller's list by reference. A null list counts as zero pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
