/*
 * Fills the six view fields of a MyWantBorrowHolder from a source view when constructed, and nulls
 * them again in unbind. The constructor must run before unbind. unbind also clears target, so
 * calling it a second time throws instead of repeating the work.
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

public class MyWantBorrowHolder_ViewBinding<T extends MyWantBorrowHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public MyWantBorrowHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required, typed lookups: an absent id or a view of another class throws here, and the quoted
    // field name appears in the message.
    target.mItemMyPublishName = Utils.findRequiredViewAsType(source, R.id.item_my_publish_name, "field 'mItemMyPublishName'", TextView.class);
    target.mItemMyPublishTime = Utils.findRequiredViewAsType(source, R.id.item_my_publish_time, "field 'mItemMyPublishTime'", TextView.class);
    target.mItemMyPublishDescription = Utils.findRequiredViewAsType(source, R.id.item_my_publish_description, "field 'mItemMyPublishDescription'", TextView.class);
    target.mItemMyPublishWantBorrowTime = Utils.findRequiredViewAsType(source, R.id.item_my_publish_want_borrow_time, "field 'mItemMyPublishWantBorrowTime'", TextView.class);
    target.mItemMyPublishLocation = Utils.findRequiredViewAsType(source, R.id.item_my_publish_location, "field 'mItemMyPublishLocation'", TextView.class);
    target.mItemMyPublishEdit = Utils.findRequiredViewAsType(source, R.id.item_my_publish_edit, "field 'mItemMyPublishEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are reset so the holder no longer refers to the row views.
    target.mItemMyPublishName = null;
    target.mItemMyPublishTime = null;
    target.mItemMyPublishDescription = null;
    target.mItemMyPublishWantBorrowTime = null;
    target.mItemMyPublishLocation = null;
    target.mItemMyPublishEdit = null;

    // Cleared after the fields, so only the first call passes the check above.
    this.target = null;
  }
}
