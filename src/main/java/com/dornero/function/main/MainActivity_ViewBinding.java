/*
 * Fills MainActivity's bottom navigation bar and its paired view pager from the activity layout,
 * using the AHBottomNavigation library types, and nulls both fields in unbind. No listeners are
 * attached here, so any wiring between the bar and the pager happens elsewhere. A missing id
 * throws in the constructor; calling unbind twice throws because target is cleared after the first
 * call.
 */
package com.dornero.function.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import com.dornero.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'mBottomNavigation'", AHBottomNavigation.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AHBottomNavigationViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomNavigation = null;
    target.mViewPager = null;

    this.target = null;
  }
}
