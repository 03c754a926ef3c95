/*
 * Wires an AddressManagerAdapter.ViewHolder to its row layout. The constructor finds seven views
 * in the item view by id and stores them in the holder's fields, and unbind clears those same
 * fields and the stored target. Construction must come before unbind, and unbind can succeed only
 * once per instance.
 */
package com.dornero.function.address.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class AddressManagerAdapter$ViewHolder_ViewBinding<T extends AddressManagerAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public AddressManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mAddressItemName = Utils.findRequiredViewAsType(source, R.id.address_item_name, "field 'mAddressItemName'", TextView.class);
    target.mAddressItemMobile = Utils.findRequiredViewAsType(source, R.id.address_item_mobile, "field 'mAddressItemMobile'", TextView.class);
    target.mAddressItemDefaultAddress = Utils.findRequiredViewAsType(source, R.id.address_item_default_address, "field 'mAddressItemDefaultAddress'", TextView.class);
    target.mAddressItemAddress = Utils.findRequiredViewAsType(source, R.id.address_item_address, "field 'mAddressItemAddress'", TextView.class);
    target.mAddressItemAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_item_address_detail, "field 'mAddressItemAddressDetail'", TextView.class);
    target.mAddressItemFuncEdit = Utils.findRequiredViewAsType(source, R.id.address_item_func_edit, "field 'mAddressItemFuncEdit'", ImageView.class);
    target.mAddressItemFuncDelete = Utils.findRequiredViewAsType(source, R.id.address_item_func_delete, "field 'mAddressItemFuncDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressItemName = null;
    target.mAddressItemMobile = null;
    target.mAddressItemDefaultAddress = null;
    target.mAddressItemAddress = null;
    target.mAddressItemAddressDetail = null;
    target.mAddressItemFuncEdit = null;
    target.mAddressItemFuncDelete = null;

    this.target = null;
  }
}
