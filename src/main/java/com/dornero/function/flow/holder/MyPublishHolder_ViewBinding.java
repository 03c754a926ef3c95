/*
 * Assigns the seven view fields of a MyPublishHolder from a source view in the constructor, and
 * resets them and its own target reference to null in unbind. One instance binds one holder once;
 * a second unbind throws.
 */
package com.dornero.function.flow.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class MyPublishHolder_ViewBinding<T extends MyPublishHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyPublishHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class throws here,
    // naming the field in the message.
    target.mMyPublishItemPic = Utils.findRequiredViewAsType(source, R.id.my_publish_item_pic, "field 'mMyPublishItemPic'", ImageView.class);
    target.mMyPublishItemTitle = Utils.findRequiredViewAsType(source, R.id.my_publish_item_title, "field 'mMyPublishItemTitle'", TextView.class);
    target.mMyPublishItemDesc = Utils.findRequiredViewAsType(source, R.id.my_publish_item_desc, "field 'mMyPublishItemDesc'", TextView.class);
    target.mMyPublishItemPrice = Utils.findRequiredViewAsType(source, R.id.my_publish_item_price, "field 'mMyPublishItemPrice'", TextView.class);
    target.mMyPublishItemFavor = Utils.findRequiredViewAsType(source, R.id.my_publish_item_favor, "field 'mMyPublishItemFavor'", ImageView.class);
    target.mMyPublishItemFavorNumber = Utils.findRequiredViewAsType(source, R.id.my_publish_item_favor_number, "field 'mMyPublishItemFavorNumber'", TextView.class);
    target.mMyPublishItemRelativeBorrow = Utils.findRequiredViewAsType(source, R.id.my_publish_item_relative_borrow, "field 'mMyPublishItemRelativeBorrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check turns a repeated call into
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the holder's references to the row views.
    target.mMyPublishItemPic = null;
    target.mMyPublishItemTitle = null;
    target.mMyPublishItemDesc = null;
    target.mMyPublishItemPrice = null;
    target.mMyPublishItemFavor = null;
    target.mMyPublishItemFavorNumber = null;
    target.mMyPublishItemRelativeBorrow = null;

    // Cleared after the fields so the check above catches later calls.
    this.target = null;
  }
}
