/*
 * Binds SetNewUserFragment's views by id and routes clicks on the back and next views to OnClose
 * and OnClick. Each view reference is written straight into the fragment's package-visible fields.
 * unbind reverses all of it and can run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class SetNewUserFragment_ViewBinding<T extends SetNewUserFragment> implements Unbinder {
  protected T target;

  private View closeView;
  private View nextView;

  @UiThread
  public SetNewUserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.login_func_back, "field 'mLoginFuncBack' and method 'OnClose'");
    target.mLoginFuncBack = Utils.castView(view, R.id.login_func_back, "field 'mLoginFuncBack'", ImageView.class);
    // The view is also kept here so that unbind can detach its listener after the fragment field
    // has been cleared.
    closeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls OnClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    target.mLoginSetPwdAvatar = Utils.findRequiredViewAsType(source, R.id.login_set_pwd_avatar, "field 'mLoginSetPwdAvatar'", CircleImageView.class);
    target.mLoginSetPwdUsername = Utils.findRequiredViewAsType(source, R.id.login_set_pwd_username, "field 'mLoginSetPwdUsername'", EditText.class);
    target.mLoginSetPwdPwd = Utils.findRequiredViewAsType(source, R.id.login_set_pwd_pwd, "field 'mLoginSetPwdPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_func_next, "field 'mLoginFuncNext' and method 'OnClick'");
    target.mLoginFuncNext = Utils.castView(view, R.id.login_func_next, "field 'mLoginFuncNext'", ImageView.class);
    nextView = view;
    // Next clicks go to OnClick. Clickability is still toggled by the fragment's password watcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mLoginSetPwdFuncNextStub = Utils.findRequiredViewAsType(source, R.id.login_set_pwd_func_next_stub, "field 'mLoginSetPwdFuncNextStub'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginFuncBack = null;
    target.mLoginSetPwdAvatar = null;
    target.mLoginSetPwdUsername = null;
    target.mLoginSetPwdPwd = null;
    target.mLoginFuncNext = null;
    target.mLoginSetPwdFuncNextStub = null;

    // Removing the listeners releases the anonymous classes that hold target.
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
