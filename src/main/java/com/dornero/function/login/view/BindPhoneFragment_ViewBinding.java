/*
 * Connects BindPhoneFragment to its layout by filling the next-button and phone-input fields and
 * routing clicks on the next and back views to the fragment's OnClick. The binding keeps its own
 * references to both clickable views, so unbind can detach their listeners even though only the
 * next button has a field on the fragment. Construction throws if any required id is missing.
 */
package com.dornero.function.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class BindPhoneFragment_ViewBinding<T extends BindPhoneFragment> implements Unbinder {
  protected T target;

  private View funcNextView;

  private View funcBackView;

  @UiThread
  public BindPhoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the view is absent.
    view = Utils.findRequiredView(source, R.id.func_next, "field 'mFuncNext' and method 'OnClick'");
    target.mFuncNext = Utils.castView(view, R.id.func_next, "field 'mFuncNext'", ImageView.class);
    // Held here so unbind can remove the listener later without a new lookup.
    funcNextView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
    // The back view gets only a click handler, so the binding's own reference is the only handle
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.func_back, "method 'OnClick'");
    funcBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFuncNext = null;
    target.mBindPhone = null;

    // Removing the listeners breaks the view-to-fragment reference held by the anonymous classes,
    // which capture target.
    funcNextView.setOnClickListener(null);
    funcNextView = null;
    funcBackView.setOnClickListener(null);
    funcBackView = null;

    this.target = null;
  }
}
