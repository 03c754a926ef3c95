/*
 * Holder for the banner row; it exposes the ViewPager found under home_item_pic for callers to
 * fill with pages.
 */
package com.dornero.function.home.holder;

import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class HomeChosenBannerHolder extends BaseHolder {

    public ViewPager mVpItemBanner;

    public HomeChosenBannerHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        // HomeNormalHolder reads this same id as an ImageView, so the layout passed as res must
        // put a ViewPager here or the cast throws ClassCastException.
        mVpItemBanner = (ViewPager) getView(R.id.home_item_pic);
    }
}
