/*
 * Binds ApplyWithDrawActivity's annotated fields and click methods to views inside a given root
 * view. The constructor looks up each required view and throws if one is missing or of another
 * type, putting the quoted description in the message. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.dornero.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class ApplyWithDrawActivity_ViewBinding<T extends ApplyWithDrawActivity> implements Unbinder {
  protected T target;

  private View withdrawView;
  private View titleFuncBackView;

  @UiThread
  public ApplyWithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mJine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'mJine'", EditText.class);
    target.mYue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'mYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    withdrawView = view;
    // DebouncingOnClickListener suppresses a second click that arrives right after the first, so a
    // quick double tap does not submit the withdrawal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onBack'");
    titleFuncBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mAccount = null;
    target.mName = null;
    target.mPassword = null;
    target.mJine = null;
    target.mYue = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    // Clearing target last is what marks the binding as released.
    this.target = null;
  }
}
