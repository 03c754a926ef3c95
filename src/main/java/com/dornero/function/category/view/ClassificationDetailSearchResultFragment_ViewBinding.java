/*
 * Fills a ClassificationDetailSearchResultFragment's result container field from its layout. It
 * throws at bind time when search_result_container is missing or is not an XRecyclerContentLayout.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class ClassificationDetailSearchResultFragment_ViewBinding<T extends ClassificationDetailSearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassificationDetailSearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'mSearchResultContainer'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, and calling it a second time is treated as an
    // error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchResultContainer = null;

    this.target = null;
  }
}
