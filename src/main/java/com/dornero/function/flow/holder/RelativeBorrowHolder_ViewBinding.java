/*
 * Binds the twelve view fields of a RelativeBorrowHolder and later releases them. The constructor
 * stores the target, then looks up each id under source and assigns the typed view to the matching
 * field. unbind sets those same twelve fields to null and finally clears target. Calls must come
 * in that order: binding first, then at most one unbind, since a repeated unbind throws.
 */
package com.dornero.function.flow.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class RelativeBorrowHolder_ViewBinding<T extends RelativeBorrowHolder> implements Unbinder {
  /**
   * The holder being bound; it stays non-null until unbind, and null afterwards marks the binding
   * as finished.
   */
  protected T target;

  @UiThread
  public RelativeBorrowHolder_ViewBinding(T target, View source) {
    // Stored before the lookups so unbind later has the holder to clear.
    this.target = target;

    // Each call fails if source lacks the id or the view is of another class, naming the field in
    // the message, so a changed layout stops binding at the first absent or retyped view.
    target.mRelativeBorrowItemTime = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_time, "field 'mRelativeBorrowItemTime'", TextView.class);
    target.mRelativeBorrowItemStatue = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_statue, "field 'mRelativeBorrowItemStatue'", TextView.class);
    target.mRelativeBorrowItemAvatar = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_avatar, "field 'mRelativeBorrowItemAvatar'", ImageView.class);
    target.mRelativeBorrowItemInfoUserName = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_info_user_name, "field 'mRelativeBorrowItemInfoUserName'", TextView.class);
    target.mRelativeBorrowItemInfoConfirmDial = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_info_confirm_dial, "field 'mRelativeBorrowItemInfoConfirmDial'", ImageView.class);
    target.mRelativeBorrowItemInfoConfirmSchool = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_info_confirm_school, "field 'mRelativeBorrowItemInfoConfirmSchool'", ImageView.class);
    target.mRelativeBorrowItemInfoConfirmZhima = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_info_confirm_zhima, "field 'mRelativeBorrowItemInfoConfirmZhima'", ImageView.class);
    // The container is looked up as a RelativeLayout; if the layout uses another view class at
    // this id, binding throws here.
    target.mRelativeBorrowItemContainer = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_container, "field 'mRelativeBorrowItemContainer'", RelativeLayout.class);
    target.mRelativeBorrowItemAddr = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_addr, "field 'mRelativeBorrowItemAddr'", TextView.class);
    target.mRelativeBorrowItemButtonRight = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_button_right, "field 'mRelativeBorrowItemButtonRight'", TextView.class);
    target.mRelativeBorrowItemButtonLeft = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_button_left, "field 'mRelativeBorrowItemButtonLeft'", TextView.class);
    target.mRelativeBorrowItemBorrowTime = Utils.findRequiredViewAsType(source, R.id.relative_borrow_item_borrow_time, "field 'mRelativeBorrowItemBorrowTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws IllegalStateException
    // rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the holder drops its references to
    // the row views.
    target.mRelativeBorrowItemTime = null;
    target.mRelativeBorrowItemStatue = null;
    target.mRelativeBorrowItemAvatar = null;
    target.mRelativeBorrowItemInfoUserName = null;
    target.mRelativeBorrowItemInfoConfirmDial = null;
    target.mRelativeBorrowItemInfoConfirmSchool = null;
    target.mRelativeBorrowItemInfoConfirmZhima = null;
    target.mRelativeBorrowItemContainer = null;
    target.mRelativeBorrowItemAddr = null;
    target.mRelativeBorrowItemButtonRight = null;
    target.mRelativeBorrowItemButtonLeft = null;
    target.mRelativeBorrowItemBorrowTime = null;

    // Nulled last so the check above rejects all later calls.
    this.target = null;
  }
}
