/*
 * Connects AddressEditActivity's annotated fields and click handlers to views inside a source
 * view. The constructor looks up each required view by id, casts it to the field's type and stores
 * it in the activity, and wraps clicks on the region, submit and back views in debouncing
 * listeners that call onJumpToMap, onSubmit and onClose. Those three clickable views are also kept
 * here so unbind can detach their listeners. unbind clears every bound field and listener and may
 * be called only once.
 */
package com.dornero.function.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

/**
 * Holds the target activity from construction until unbind; a null target marks the binding as
 * already cleared.
 */
public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  private View addressEditAddressView;

  private View addressEditFuncSubmitView;

  private View titleFuncBackView;

  @UiThread
  public AddressEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAddressEditName = Utils.findRequiredViewAsType(source, R.id.address_edit_name, "field 'mAddressEditName'", EditText.class);
    target.mAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.address_edit_phone, "field 'mAddressEditPhone'", EditText.class);
    // The region view is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.address_edit_address, "field 'mAddressEditAddress' and method 'onJumpToMap'");
    target.mAddressEditAddress = Utils.castView(view, R.id.address_edit_address, "field 'mAddressEditAddress'", TextView.class);
    addressEditAddressView = view;
    // A debouncing listener filters rapid repeated clicks, so a quick double tap opens the map or
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToMap();
      }
    });
    target.mAddressEditAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_edit_address_detail, "field 'mAddressEditAddressDetail'", EditText.class);
    target.mAddressEditIsDefault = Utils.findRequiredViewAsType(source, R.id.address_edit_is_default, "field 'mAddressEditIsDefault'", AppCompatCheckBox.class);
    target.mAddressEditTitle = Utils.findRequiredViewAsType(source, R.id.address_edit_title, "field 'mAddressEditTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_edit_func_submit, "field 'mAddressEditFuncSubmit' and method 'onSubmit'");
    target.mAddressEditFuncSubmit = Utils.castView(view, R.id.address_edit_func_submit, "field 'mAddressEditFuncSubmit'", Button.class);
    addressEditFuncSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.mAddressEditIsDefaultContainer = Utils.findRequiredViewAsType(source, R.id.address_edit_is_default_container, "field 'mAddressEditIsDefaultContainer'", RelativeLayout.class);
    // The back button is only a click target, so no activity field receives it; it is kept solely
    // so its listener can be removed.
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
    // A second unbind fails fast with IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mAddressEditName = null;
    target.mAddressEditPhone = null;
    target.mAddressEditAddress = null;
    target.mAddressEditAddressDetail = null;
    target.mAddressEditIsDefault = null;
    target.mAddressEditTitle = null;
    target.mAddressEditFuncSubmit = null;
    target.mAddressEditIsDefaultContainer = null;

    // Listeners are removed before the references are dropped so the views stop holding anonymous
    // listeners that refer back to the activity.
    addressEditAddressView.setOnClickListener(null);
    addressEditAddressView = null;
    addressEditFuncSubmitView.setOnClickListener(null);
    addressEditFuncSubmitView = null;
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
