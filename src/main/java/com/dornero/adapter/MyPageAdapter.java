/*
 * Serves a ViewPager from the fragment list given at construction, keeping that list by reference;
 * a null list gives zero pages.
 */
package com.dornero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 以一组 Fragment 为页面的 ViewPager 适配器
 */
public class MyPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
