/*
 * ButterKnife binding for ProductCommentDetailActivity. The constructor finds the title text and
 * comment list in the source view, assigns them to the activity's fields and wires the back button
 * to onClose. unbind reverses this by nulling those fields and removing the click listener.
 */
package com.dornero.function.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class ProductCommentDetailActivity_ViewBinding<T extends ProductCommentDetailActivity> implements Unbinder {
  protected T target;

  private View viewTitleFuncBack;

  @UiThread
  public ProductCommentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or has the wrong type, so layout
    // changes fail at bind time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    viewTitleFuncBack = view;
    // Using the debouncing listener means rapid repeated taps call onClose only once.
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCommentContainer = null;

    // Removing the listener drops its captured reference to the activity.
    viewTitleFuncBack.setOnClickListener(null);
    viewTitleFuncBack = null;

    this.target = null;
  }
}
