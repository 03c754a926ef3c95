/*
 * Generated ButterKnife binder for CashCardActivity. The constructor looks up the title, tab bar
 * and pager by id and assigns them into the activity's fields. It also wires the title back button
 * to onClose. unbind clears the fields and the click listener and can run only once.
 */
package com.dornero.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class CashCardActivity_ViewBinding<T extends CashCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View titleFuncBack;

  @UiThread
  public CashCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCashTb = Utils.findRequiredViewAsType(source, R.id.cash_tb, "field 'mCashTb'", TabLayout.class);
    target.mCashVp = Utils.findRequiredViewAsType(source, R.id.cash_vp, "field 'mCashVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    titleFuncBack = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one is
    // handled, so onClose is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCashTb = null;
    target.mCashVp = null;

    titleFuncBack.setOnClickListener(null);
    titleFuncBack = null;

    this.target = null;
  }
}
