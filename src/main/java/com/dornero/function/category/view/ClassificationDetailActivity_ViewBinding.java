/*
 * Binds ClassificationDetailActivity's title text field and routes taps on the title back icon to
 * OnClose, which finishes the activity. The back icon is looked up only for its click listener and
 * is kept so that unbind can remove it. unbind clears the field, detaches the listener and throws
 * if it is called a second time.
 */
package com.dornero.function.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class ClassificationDetailActivity_ViewBinding<T extends ClassificationDetailActivity> implements Unbinder {
  protected T target;

  private View titleFuncBackView;

  @UiThread
  public ClassificationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // No field is assigned from this view, only the handler, so the description names just the
    // method.
    View view = Utils.findRequiredView(source, R.id.title_func_back, "method 'OnClose'");
    titleFuncBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind fail instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTitleText = null;

    // Detaching the listener releases the reference to target that the anonymous listener holds.
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
