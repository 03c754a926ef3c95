/*
 * Fills LoginActivity's container FrameLayout and background ImageView from the activity's content
 * view in the constructor, and nulls both fields in unbind. Neither view gets a listener. A
 * missing id throws during construction, and a repeated unbind throws because target is already
 * null.
 */
package com.dornero.function.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'mLoginContainer'", FrameLayout.class);
    target.mLoginBg = Utils.findRequiredViewAsType(source, R.id.login_bg, "field 'mLoginBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginContainer = null;
    target.mLoginBg = null;

    this.target = null;
  }
}
