/*
 * Looks up the fragment's three views by id in the source view and stores them in its fields.
 * unbind later clears them. The binding is single-use: once unbind has run, a second call fails.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassificationDetailSearchFragment_ViewBinding<T extends ClassificationDetailSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassificationDetailSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing from the source or the view has another type,
    // naming the field in the message.
    target.mSearchTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'mSearchTab'", MagicIndicator.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'mSearchResult'", ViewPager.class);
    target.mFragmentSearchContainer = Utils.findRequiredViewAsType(source, R.id.fragment_search_container, "field 'mFragmentSearchContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchTab = null;
    target.mSearchResult = null;
    target.mFragmentSearchContainer = null;

    // Dropping the target marks the bindings as cleared and releases the fragment.
    this.target = null;
  }
}
