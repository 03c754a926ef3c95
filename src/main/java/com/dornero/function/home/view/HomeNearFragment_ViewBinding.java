/*
 * Fills HomeNearFragment's nearby-list container from the fragment's root view and releases it on
 * unbind, so the destroyed view hierarchy is not kept alive through the fragment. A missing id
 * fails when the binding is constructed, and repeated unbinding fails because target is already
 * null.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class HomeNearFragment_ViewBinding<T extends HomeNearFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNearFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeNearbyContainer = Utils.findRequiredViewAsType(source, R.id.home_nearby_container, "field 'mHomeNearbyContainer'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeNearbyContainer = null;

    this.target = null;
  }
}
