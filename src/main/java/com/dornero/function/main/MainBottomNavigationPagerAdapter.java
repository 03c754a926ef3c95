/*
 * Supplies the main ViewPager's pages from a list that grows through addItem, and records which
 * page the pager last made primary. getItem and getCount read the same list, so a page's position
 * is its insertion index.
 */
package com.dornero.function.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dornero.mvp.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航各标签（首页 / 分类 / 消息 / 我的）的页面适配器，记住当前显示的页面
 */
public class MainBottomNavigationPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseMVPFragment> fragments = new ArrayList<>();
    private BaseMVPFragment currentFragment;

    public MainBottomNavigationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(BaseMVPFragment fragment) {
        fragments.add(fragment);
        // Notifying after each add makes the ViewPager re-read getCount; without it the pager
        // would not show pages added after it was attached.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager passes the current page's object here. The instanceof check also rejects
        // null, in which case the previous page stays recorded.
        if (object instanceof BaseMVPFragment) {
            currentFragment = (BaseMVPFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 当前显示的页面
     */
    public BaseMVPFragment getCurrentFragment() {
        // Null until the pager first calls setPrimaryItem.
        return currentFragment;
    }
}
