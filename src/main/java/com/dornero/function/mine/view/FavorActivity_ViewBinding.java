/*
 * Connects a FavorActivity to its layout: the constructor finds the title TextView and the
 * XRecyclerContentLayout, storing them in the target's fields, and makes the back button call
 * onClose. unbind nulls those fields, removes the back listener and drops target, and a second
 * call throws IllegalStateException.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class FavorActivity_ViewBinding<T extends FavorActivity> implements Unbinder {
  protected T target;

  private View view2131690301;

  @UiThread
  public FavorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mFavorContent = Utils.findRequiredViewAsType(source, R.id.favor_content, "field 'mFavorContent'", XRecyclerContentLayout.class);
    // Only a listener is bound here; the view is kept so unbind can detach it.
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
    // target is set to null at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mFavorContent = null;

    view2131690301.setOnClickListener(null);
    view2131690301 = null;

    this.target = null;
  }
}
