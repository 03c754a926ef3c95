/*
 * Builds ViewPager pages from Fragment classes that are added in order with addFragment. Each page
 * is created by reflection when the pager calls getItem, and it receives whatever Bundle the
 * subclass returns from getArgs. Classes and titles are kept in two parallel lists, so index n of
 * each list belongs to page n.
 */
package com.dornero.function.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 Fragment 类和标题添加页面的 ViewPager 适配器：每页的 Fragment 在需要时创建，参数取自 {@link #getArgs(int)}
 */
public abstract class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 第 position 页 Fragment 的参数，可为 null
     */
    public abstract Bundle getArgs(int position);

    public void addFragment(Class<? extends Fragment> fragmentClass, String title) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        // Tells the pager that the page count has changed; getCount reads the size of the class
        // list.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        try {
            // newInstance needs a public no-argument constructor. Its failures are rethrown as
            // unchecked exceptions that name the class.
            fragment = fragmentClasses.get(position).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate " + fragmentClasses.get(position), e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate " + fragmentClasses.get(position), e);
        }
        Bundle args = getArgs(position);
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
