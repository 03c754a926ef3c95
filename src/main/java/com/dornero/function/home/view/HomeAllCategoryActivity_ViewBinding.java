/*
 * Generated view binding for HomeAllCategoryActivity. The constructor finds the title text, the
 * category recycler and the back button in the source view and stores them on the activity, and
 * unbind reverses each step. The constructor runs once per target, and unbind may run only once
 * after it.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class HomeAllCategoryActivity_ViewBinding<T extends HomeAllCategoryActivity> implements Unbinder {
  protected T target;

  private View titleFuncBackView;

  @UiThread
  public HomeAllCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted name appears in that error message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAllCategoryContainer = Utils.findRequiredViewAsType(source, R.id.all_category_container, "field 'mAllCategoryContainer'", XRecyclerView.class);
    titleFuncBackView = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClick'");
    // The debouncing listener ignores a click that follows too soon after a previous one, so rapid
    // taps on back reach onClick once.
    titleFuncBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mAllCategoryContainer = null;

    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
