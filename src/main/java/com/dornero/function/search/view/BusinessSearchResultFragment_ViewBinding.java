/*
 * Binds BusinessSearchResultFragment's result list (an XRecyclerView with id
 * business_search_result_container) to its field on creation and clears it on unbind. The
 * constructor throws if the id is missing. A second unbind throws because target has already been
 * set to null.
 */
package com.dornero.function.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class BusinessSearchResultFragment_ViewBinding<T extends BusinessSearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessSearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.business_search_result_container, "field 'mSearchResultContainer'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchResultContainer = null;

    this.target = null;
  }
}
