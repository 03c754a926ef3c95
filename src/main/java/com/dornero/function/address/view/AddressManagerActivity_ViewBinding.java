/*
 * Connects an AddressManagerActivity to its layout. The constructor looks up the title text and
 * the content list into the target's fields. It routes clicks on the right-hand button to onClick
 * and on the back button to onClose. Both listeners debounce, so taps that follow too closely on
 * an accepted one are ignored. unbind reverses all of this and may be called only once.
 */
package com.dornero.function.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  private View addressManagerFuncRightView;

  private View titleFuncBackView;

  @UiThread
  public AddressManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAddressManagerContent = Utils.findRequiredViewAsType(source, R.id.address_manager_content, "field 'mAddressManagerContent'", XRecyclerContentLayout.class);
    view = Utils.findRequiredView(source, R.id.address_manager_func_right, "method 'onClick'");
    addressManagerFuncRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    titleFuncBackView = view;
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

    target.mTitleText = null;
    target.mAddressManagerContent = null;

    // The listeners are removed so that the views stop holding references to the target after
    // unbinding.
    addressManagerFuncRightView.setOnClickListener(null);
    addressManagerFuncRightView = null;
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
