/*
 * Binds HomeExclusiveFragment's list container (an XRecyclerContentLayout) from the inflated view
 * in the constructor and nulls it in unbind. A layout without the id makes the constructor throw.
 * A second unbind also throws, because target is already cleared.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class HomeExclusiveFragment_ViewBinding<T extends HomeExclusiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeExclusiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mExclusiveContent = Utils.findRequiredViewAsType(source, R.id.exclusive_content, "field 'mExclusiveContent'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExclusiveContent = null;

    this.target = null;
  }
}
