/*
 * Binds the ten row views of MyMessageAdapter.BorrowingViewHolder from a row's item view and
 * releases them on unbind. It can write those fields directly because they are package-private and
 * this class is in the same package. The constructor stores the holder as target, then resolves
 * every id against source. unbind checks that target is still set, nulls all ten fields and drops
 * target, so the pair runs once per instance.
 */
package com.dornero.function.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class MyMessageAdapter$BorrowingViewHolder_ViewBinding<T extends MyMessageAdapter.BorrowingViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyMessageAdapter$BorrowingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call requires the id to exist in source with the named class; the quoted field name
    // appears in the failure message.
    target.mMessageDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.message_detail_user_avatar, "field 'mMessageDetailUserAvatar'", ImageView.class);
    target.mMessageDetailFuncMore = Utils.findRequiredViewAsType(source, R.id.message_detail_func_more, "field 'mMessageDetailFuncMore'", ImageView.class);
    target.mMessageDetailUserName = Utils.findRequiredViewAsType(source, R.id.message_detail_user_name, "field 'mMessageDetailUserName'", TextView.class);
    target.mMessageDetailConfirmDial = Utils.findRequiredViewAsType(source, R.id.message_detail_confirm_dial, "field 'mMessageDetailConfirmDial'", ImageView.class);
    target.mMessageDetailConfirmSchool = Utils.findRequiredViewAsType(source, R.id.message_detail_confirm_school, "field 'mMessageDetailConfirmSchool'", ImageView.class);
    target.mMessageDetailConfirmZhima = Utils.findRequiredViewAsType(source, R.id.message_detail_confirm_zhima, "field 'mMessageDetailConfirmZhima'", ImageView.class);
    target.mMessageDetailBorrowTimes = Utils.findRequiredViewAsType(source, R.id.message_detail_borrow_times, "field 'mMessageDetailBorrowTimes'", ImageView.class);
    target.mMessageDetailConfirmContainer = Utils.findRequiredViewAsType(source, R.id.message_detail_confirm_container, "field 'mMessageDetailConfirmContainer'", LinearLayout.class);
    target.mMessageDetailMessageContent = Utils.findRequiredViewAsType(source, R.id.message_detail_message_content, "field 'mMessageDetailMessageContent'", TextView.class);
    target.mMessageDetailMessageTime = Utils.findRequiredViewAsType(source, R.id.message_detail_message_time, "field 'mMessageDetailMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the row views be released even while the holder itself is still
    // referenced.
    target.mMessageDetailUserAvatar = null;
    target.mMessageDetailFuncMore = null;
    target.mMessageDetailUserName = null;
    target.mMessageDetailConfirmDial = null;
    target.mMessageDetailConfirmSchool = null;
    target.mMessageDetailConfirmZhima = null;
    target.mMessageDetailBorrowTimes = null;
    target.mMessageDetailConfirmContainer = null;
    target.mMessageDetailMessageContent = null;
    target.mMessageDetailMessageTime = null;

    // Forgetting the target is what the check above tests on the next call.
    this.target = null;
  }
}
