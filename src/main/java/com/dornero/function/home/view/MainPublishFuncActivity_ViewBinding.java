/*
 * Binds MainPublishFuncActivity's layout. The want, publish and container views are stored in the
 * activity's fields, and the close view is found only for its click. Each of these views gets a
 * debounced click listener. Want and publish both go to onExtraFunc, which gets the clicked view
 * to tell them apart; container and close both go to onClose. All four clickable views are held
 * here so unbind can remove their listeners after nulling the activity's three fields, and a
 * second unbind throws.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class MainPublishFuncActivity_ViewBinding<T extends MainPublishFuncActivity> implements Unbinder {
  protected T target;

  private View extraWantView;

  private View extraPublishView;

  private View extraContainerView;

  private View extraCloseView;

  @UiThread
  public MainPublishFuncActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, because this one view serves as each.
    view = Utils.findRequiredView(source, R.id.main_func_extra_want, "field 'mMainFuncExtraWant' and method 'onExtraFunc'");
    target.mMainFuncExtraWant = Utils.castView(view, R.id.main_func_extra_want, "field 'mMainFuncExtraWant'", ImageView.class);
    extraWantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtraFunc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_func_extra_publish, "field 'mMainFuncExtraPublish' and method 'onExtraFunc'");
    target.mMainFuncExtraPublish = Utils.castView(view, R.id.main_func_extra_publish, "field 'mMainFuncExtraPublish'", ImageView.class);
    extraPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtraFunc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_func_extra_container, "field 'mMainFuncExtraContainer' and method 'onClose'");
    target.mMainFuncExtraContainer = Utils.castView(view, R.id.main_func_extra_container, "field 'mMainFuncExtraContainer'", RelativeLayout.class);
    extraContainerView = view;
    // onClose takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The close view has no field on the activity, so it is only found, not cast, and
    // extraCloseView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.main_func_extra_close, "method 'onClose'");
    extraCloseView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainFuncExtraWant = null;
    target.mMainFuncExtraPublish = null;
    target.mMainFuncExtraContainer = null;

    // Removing the listeners means the views stop holding the anonymous listeners, which capture
    // the activity.
    extraWantView.setOnClickListener(null);
    extraWantView = null;
    extraPublishView.setOnClickListener(null);
    extraPublishView = null;
    extraContainerView.setOnClickListener(null);
    extraContainerView = null;
    extraCloseView.setOnClickListener(null);
    extraCloseView = null;

    this.target = null;
  }
}
