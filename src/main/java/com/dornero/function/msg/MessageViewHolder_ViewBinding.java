/*
 * Assigns the five public row views of a MessageViewHolder from its item view and can clear them
 * again. The constructor performs every lookup against source. unbind reverses this by setting the
 * same five fields to null and forgetting the target, after which a second unbind throws.
 */
package com.dornero.function.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class MessageViewHolder_ViewBinding<T extends MessageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are required: a missing id or a view of the wrong class fails here rather than later
    // at first use.
    target.mItemMsgAvatar = Utils.findRequiredViewAsType(source, R.id.item_msg_avatar, "field 'mItemMsgAvatar'", ImageView.class);
    target.mItemMsgUnreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.item_msg_unread_msg_number, "field 'mItemMsgUnreadMsgNumber'", TextView.class);
    target.mItemMsgNick = Utils.findRequiredViewAsType(source, R.id.item_msg_nick, "field 'mItemMsgNick'", TextView.class);
    target.mItemMsgMessage = Utils.findRequiredViewAsType(source, R.id.item_msg_message, "field 'mItemMsgMessage'", TextView.class);
    target.mItemMsgTime = Utils.findRequiredViewAsType(source, R.id.item_msg_time, "field 'mItemMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemMsgAvatar = null;
    target.mItemMsgUnreadMsgNumber = null;
    target.mItemMsgNick = null;
    target.mItemMsgMessage = null;
    target.mItemMsgTime = null;

    // Clearing the target marks this binding as spent for the null check above.
    this.target = null;
  }
}
