/*
 * Connects a MaskActivity to its layout by making the mask_container view call onClose when it is
 * clicked. Quick repeated taps are suppressed. unbind removes that listener and drops target, and
 * throws IllegalStateException if it is called again.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class MaskActivity_ViewBinding<T extends MaskActivity> implements Unbinder {
  protected T target;

  private View view2131689719;

  @UiThread
  public MaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No field is bound for the container; its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.mask_container, "method 'onClose'");
    view2131689719 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener stops the view from holding target through the anonymous listener.
    view2131689719.setOnClickListener(null);
    view2131689719 = null;

    this.target = null;
  }
}
