/*
 * Connects a FeedbackActivity to its layout: the constructor stores the title TextView and the
 * feedback_online RelativeLayout in the target, makes that row call OnFeedback, and makes the back
 * button call onClose. Both clickable views are also held in private fields for unbind. unbind
 * nulls the target's fields, removes both listeners and drops target, and throws
 * IllegalStateException if it has already run.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131689686;

  private View view2131690301;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // The lookup throws, naming both the field and the method, if the id is missing; castView then
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.feedback_online, "field 'mFeedbackOnline' and method 'OnFeedback'");
    target.mFeedbackOnline = Utils.castView(view, R.id.feedback_online, "field 'mFeedbackOnline'", RelativeLayout.class);
    view2131689686 = view;
    // Clicks that repeat quickly are suppressed, so a double tap opens the web page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    view2131690301 = view;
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
    // Once unbind has finished, target is null, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mFeedbackOnline = null;

    // The listeners capture target, so they are removed before the views are dropped.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;

    this.target = null;
  }
}
