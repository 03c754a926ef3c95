/*
 * Binds RelativeBorrowActivity's title text and list layout from a view tree and wires its back
 * button to onClose. The constructor fills the fields with Butter Knife's required lookups, and
 * unbind reverses this by clearing the fields and the click listener. A second unbind call throws.
 */
package com.dornero.function.flow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class RelativeBorrowActivity_ViewBinding<T extends RelativeBorrowActivity> implements Unbinder {
  protected T target;

  /**
   * The back button is kept so that unbind can remove its listener.
   */
  private View titleFuncBackView;

  @UiThread
  public RelativeBorrowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mRelativeBorrowContent = Utils.findRequiredViewAsType(source, R.id.relative_borrow_content, "field 'mRelativeBorrowContent'", XRecyclerContentLayout.class);
    titleFuncBackView = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    // The debouncing listener drops rapid repeated clicks, so onClose is not fired twice by a
    // double tap.
    titleFuncBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mRelativeBorrowContent = null;

    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
