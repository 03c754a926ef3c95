/*
 * Fills UserInfoActivity's back image, plus image and content list from the activity view, and
 * clears all three fields in unbind. The back and plus images are bound as plain fields with no
 * click listener attached here, so this binding does not route clicks on them.
 */
package com.dornero.function.userinfo.customor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming its field when the layout lacks the id, so all three
    // views must exist.
    target.mActivityUserInfoFuncBack = Utils.findRequiredViewAsType(source, R.id.activity_user_info_func_back, "field 'mActivityUserInfoFuncBack'", ImageView.class);
    target.mActivityUserInfoFuncPlus = Utils.findRequiredViewAsType(source, R.id.activity_user_info_func_plus, "field 'mActivityUserInfoFuncPlus'", ImageView.class);
    target.mActivityUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.activity_user_info_container, "field 'mActivityUserInfoContainer'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityUserInfoFuncBack = null;
    target.mActivityUserInfoFuncPlus = null;
    target.mActivityUserInfoContainer = null;

    this.target = null;
  }
}
