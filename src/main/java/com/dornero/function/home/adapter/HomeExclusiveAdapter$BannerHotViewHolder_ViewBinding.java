/*
 * Binds the banner ViewPager and MagicIndicator of HomeExclusiveAdapter.BannerHotViewHolder by
 * looking each up by id in the source view. A view that is missing or of the wrong type fails with
 * a message naming the field. unbind clears both fields and drops the target reference.
 */
package com.dornero.function.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeExclusiveAdapter$BannerHotViewHolder_ViewBinding<T extends HomeExclusiveAdapter.BannerHotViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeExclusiveAdapter$BannerHotViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", ViewPager.class);
        target.mIndicatorBanner = Utils.findRequiredViewAsType(source, R.id.indicator_banner, "field 'mIndicatorBanner'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first unbind sets target to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVpBanner = null;
        target.mIndicatorBanner = null;

        this.target = null;
    }
}
