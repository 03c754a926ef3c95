/*
 * Attaches HomeWantBorrowFragment's list container (XRecyclerContentLayout) to its field when the
 * binding is created and detaches it in unbind. The required lookup throws if the layout lacks the
 * id. Unbinding twice throws because the stored target is cleared on the first call.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class HomeWantBorrowFragment_ViewBinding<T extends HomeWantBorrowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWantBorrowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeWantBorrowContainer = Utils.findRequiredViewAsType(source, R.id.home_want_borrow_container, "field 'mHomeWantBorrowContainer'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeWantBorrowContainer = null;

    this.target = null;
  }
}
