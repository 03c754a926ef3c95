/*
 * Fills and clears the view fields of a MyBorrowHolder. The constructor looks up each id under the
 * given source view and stores the view in the matching public field of the target. unbind later
 * sets every one of those fields, and its own target reference, back to null. The two calls must
 * run in that order, and unbind works only once per instance.
 */
package com.dornero.function.flow.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class MyBorrowHolder_ViewBinding<T extends MyBorrowHolder> implements Unbinder {
  /**
   * Holder whose fields were filled; it is non-null from construction until unbind clears it, and
   * a null value marks this instance as spent.
   */
  protected T target;

  @UiThread
  public MyBorrowHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so if source lacks the id or the view is of another class
    // the call throws, with the quoted field name in the message; a layout that drops or retypes
    // any of these twelve views stops the binding rather than leaving a null field.
    target.mMyBorrowItemTime = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_time, "field 'mMyBorrowItemTime'", TextView.class);
    target.mMyBorrowItemStatue = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_statue, "field 'mMyBorrowItemStatue'", TextView.class);
    target.mMyBorrowItemPic = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_pic, "field 'mMyBorrowItemPic'", ImageView.class);
    target.mMyBorrowItemTitle = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_title, "field 'mMyBorrowItemTitle'", TextView.class);
    target.mMyBorrowItemDesc = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_desc, "field 'mMyBorrowItemDesc'", TextView.class);
    target.mMyBorrowItemPrice = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_price, "field 'mMyBorrowItemPrice'", TextView.class);
    target.mMyBorrowItemAvatar = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_avatar, "field 'mMyBorrowItemAvatar'", ImageView.class);
    target.mMyBorrowItemInfoUserName = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_info_user_name, "field 'mMyBorrowItemInfoUserName'", TextView.class);
    target.mMyBorrowItemButtonRight = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_button_right, "field 'mMyBorrowItemButtonRight'", TextView.class);
    target.mMyBorrowItemButtonLeft = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_button_left, "field 'mMyBorrowItemButtonLeft'", TextView.class);
    target.mMyBorrowItemContent = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_content, "field 'mMyBorrowItemContent'", LinearLayout.class);
    target.mMyBorrowItemAddr = Utils.findRequiredViewAsType(source, R.id.my_borrow_item_addr, "field 'mMyBorrowItemAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the check and the clearing below work on the same
    // reference.
    T target = this.target;
    // A second unbind lands here: the first one nulled target, so the call throws
    // IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the holder's references to the row views.
    target.mMyBorrowItemTime = null;
    target.mMyBorrowItemStatue = null;
    target.mMyBorrowItemPic = null;
    target.mMyBorrowItemTitle = null;
    target.mMyBorrowItemDesc = null;
    target.mMyBorrowItemPrice = null;
    target.mMyBorrowItemAvatar = null;
    target.mMyBorrowItemInfoUserName = null;
    target.mMyBorrowItemButtonRight = null;
    target.mMyBorrowItemButtonLeft = null;
    target.mMyBorrowItemContent = null;
    target.mMyBorrowItemAddr = null;

    // Dropping the target last is what makes any later call fail at the check above.
    this.target = null;
  }
}
