/*
 * Wires LoginFragment to its layout: it fills the phone, password, background and error-message
 * views, and routes clicks on the forgot-password, back and next views to the fragment's single
 * OnClick. That method must tell the buttons apart by the clicked view. The three clickable views
 * are also kept in binding fields, and unbind detaches their listeners and then nulls every
 * fragment field. Each required lookup throws an exception naming the field if the id is absent.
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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View loginForgetPwdView;

  private View loginFuncBackView;

  private View loginFuncNextView;

  /**
   * Declared final because the anonymous click listeners capture target.
   */
  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The phone field is a TextView here, not an EditText, so the fragment only sees it through
    // the TextView type.
    target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", TextView.class);
    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mLoginPwd'", EditText.class);
    // One lookup serves both the field cast and the click listener, so the same View instance is
    // stored in the fragment and in loginForgetPwdView.
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'mLoginForgetPwd' and method 'OnClick'");
    target.mLoginForgetPwd = Utils.castView(view, R.id.login_forget_pwd, "field 'mLoginForgetPwd'", TextView.class);
    loginForgetPwdView = view;
    // The debouncing listener ignores a click that comes before the previous one has been
    // processed, which stops a quick double tap on these buttons from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLoginBackground = Utils.findRequiredViewAsType(source, R.id.login_background, "field 'mLoginBackground'", ImageView.class);
    // The back and next buttons follow the same pattern: look the view up once, cast it for the
    // field, remember it, then attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.login_func_back, "field 'mLoginFuncBack' and method 'OnClick'");
    target.mLoginFuncBack = Utils.castView(view, R.id.login_func_back, "field 'mLoginFuncBack'", ImageView.class);
    loginFuncBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_func_next, "field 'mLoginFuncNext' and method 'OnClick'");
    target.mLoginFuncNext = Utils.castView(view, R.id.login_func_next, "field 'mLoginFuncNext'", ImageView.class);
    loginFuncNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The error-message view is only a field. It has no listener, so unbind has nothing to detach
    // for it.
    target.mLoginErrorMsg = Utils.findRequiredViewAsType(source, R.id.login_error_msg, "field 'mLoginErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginPhone = null;
    target.mLoginPwd = null;
    target.mLoginForgetPwd = null;
    target.mLoginBackground = null;
    target.mLoginFuncBack = null;
    target.mLoginFuncNext = null;
    target.mLoginErrorMsg = null;

    // Listeners are cleared before the references are dropped. Otherwise the views would keep the
    // anonymous listeners, and through them the fragment, alive.
    loginForgetPwdView.setOnClickListener(null);
    loginForgetPwdView = null;
    loginFuncBackView.setOnClickListener(null);
    loginFuncBackView = null;
    loginFuncNextView.setOnClickListener(null);
    loginFuncNextView = null;

    this.target = null;
  }
}
