/*
 * Binds ResetPwdFragment's phone display, new-password input and next button to fields, and sends
 * clicks on the next and back views to the fragment's OnClick. It reuses the login layout ids for
 * the two buttons, so the fragment's layout must contain login_func_next and login_func_back or
 * construction throws. The binding keeps both clickable views, so unbind can remove their
 * listeners; the back view has no field on the fragment.
 */
package com.dornero.function.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class ResetPwdFragment_ViewBinding<T extends ResetPwdFragment> implements Unbinder {
  protected T target;

  private View loginFuncNextView;

  private View loginFuncBackView;

  @UiThread
  public ResetPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mResetPhone = Utils.findRequiredViewAsType(source, R.id.reset_phone, "field 'mResetPhone'", TextView.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    // One lookup gives both the ImageView field and the view that receives the click handler.
    view = Utils.findRequiredView(source, R.id.login_func_next, "field 'mLoginFuncNext' and method 'OnClick'");
    target.mLoginFuncNext = Utils.castView(view, R.id.login_func_next, "field 'mLoginFuncNext'", ImageView.class);
    loginFuncNextView = view;
    // The debouncing listener drops repeat taps that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view only needs a handler, so it is stored solely in the binding for later cleanup.
    view = Utils.findRequiredView(source, R.id.login_func_back, "method 'OnClick'");
    loginFuncBackView = view;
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

    target.mResetPhone = null;
    target.mResetPwd = null;
    target.mLoginFuncNext = null;

    // Detaching the listeners ends the view's reference to the fragment, which the anonymous
    // listeners capture.
    loginFuncNextView.setOnClickListener(null);
    loginFuncNextView = null;
    loginFuncBackView.setOnClickListener(null);
    loginFuncBackView = null;

    this.target = null;
  }
}
