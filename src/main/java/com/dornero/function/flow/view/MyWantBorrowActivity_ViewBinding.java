/*
 * Binds three views of a MyWantBorrowActivity layout into its fields: the back image, the title
 * text and the content list. No click listeners are wired here. unbind clears all three fields and
 * then the target, and it throws if called again.
 */
package com.dornero.function.flow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class MyWantBorrowActivity_ViewBinding<T extends MyWantBorrowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWantBorrowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is of another type, so a layout
    // lacking any of these views fails at bind time.
    target.mTitleFuncBack = Utils.findRequiredViewAsType(source, R.id.title_func_back, "field 'mTitleFuncBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mMyWantBorrowContent = Utils.findRequiredViewAsType(source, R.id.my_want_borrow_content, "field 'mMyWantBorrowContent'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleFuncBack = null;
    target.mTitleText = null;
    target.mMyWantBorrowContent = null;

    this.target = null;
  }
}
