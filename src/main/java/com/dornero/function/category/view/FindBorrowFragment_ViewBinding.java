/*
 * Stores the find_borrow_container XRecyclerContentLayout from the layout into a
 * FindBorrowFragment's field, failing at bind time if the view is missing.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class FindBorrowFragment_ViewBinding<T extends FindBorrowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindBorrowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFindBorrowContainer = Utils.findRequiredViewAsType(source, R.id.find_borrow_container, "field 'mFindBorrowContainer'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field and then the target lets the fragment's views be released after unbinding.
    target.mFindBorrowContainer = null;

    this.target = null;
  }
}
