/*
 * Connects a CategoryClassificationFragment to its layout by storing the
 * category_classification_container XRecyclerView in the fragment's field. The lookup throws when
 * that id is missing or the view is not of that type. unbind clears the field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class CategoryClassificationFragment_ViewBinding<T extends CategoryClassificationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryClassificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCategoryClassificationContainer = Utils.findRequiredViewAsType(source, R.id.category_classification_container, "field 'mCategoryClassificationContainer'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryClassificationContainer = null;

    this.target = null;
  }
}
