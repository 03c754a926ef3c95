/*
 * Generated view binding that assigns HomeCategoryDetailActivity's title text and detail recycler
 * from the source view and routes back-button clicks to its onClick. unbind undoes all of it in
 * reverse, leaving the activity's fields null.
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

public class HomeCategoryDetailActivity_ViewBinding<T extends HomeCategoryDetailActivity> implements Unbinder {
  protected T target;

  private View titleFuncBackView;

  @UiThread
  public HomeCategoryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks that id, so the layout and
    // the annotated fields must stay in step.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCategoryDetailContainer = Utils.findRequiredViewAsType(source, R.id.category_detail_container, "field 'mCategoryDetailContainer'", XRecyclerView.class);
    titleFuncBackView = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCategoryDetailContainer = null;

    // The listener holds a reference to target, so it is detached before the view reference is
    // dropped.
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    // Clearing target last makes any later unbind throw, which marks this binding as spent.
    this.target = null;
  }
}
