/*
 * Connects CategoryFragment's annotated fields to views in its layout and routes taps on the title
 * back icon to onSearch. The constructor looks up each required view by id and casts it to the
 * field's type, keeping the tapped view so that unbind can remove its listener. unbind clears
 * every field and may run only once.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View titleFuncBackView;

  @UiThread
  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source. The description string
    // names the field in that error.
    target.mFindContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'mFindContainer'", LinearLayout.class);
    // A single lookup serves both the field and the click handler, so the same view is cast,
    // stored and given the listener.
    View view = Utils.findRequiredView(source, R.id.title_func_back, "field 'mTitleFuncBack' and method 'onSearch'");
    target.mTitleFuncBack = Utils.castView(view, R.id.title_func_back, "field 'mTitleFuncBack'", ImageView.class);
    titleFuncBackView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps launches search
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCategoryAllClassification = Utils.findRequiredViewAsType(source, R.id.category_all_classification, "field 'mCategoryAllClassification'", XRecyclerView.class);
    target.mCategoryClassificationContent = Utils.findRequiredViewAsType(source, R.id.category_classification_content, "field 'mCategoryClassificationContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFindContainer = null;
    target.mTitleFuncBack = null;
    target.mTitleText = null;
    target.mCategoryAllClassification = null;
    target.mCategoryClassificationContent = null;

    // Detaching the listener drops the anonymous listener's reference to target.
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
