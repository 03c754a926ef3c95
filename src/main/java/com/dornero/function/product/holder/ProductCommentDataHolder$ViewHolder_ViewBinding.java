/*
 * Binds nine child views of one comment item onto a ProductCommentDataHolder.ViewHolder, and
 * clears them again on unbind. ButterKnife.bind finds this class by the target's binary class name
 * with _ViewBinding appended, then calls its constructor, which does all the lookups at once.
 * unbind may run at most once per instance.
 */
package com.dornero.function.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class ProductCommentDataHolder$ViewHolder_ViewBinding<T extends ProductCommentDataHolder.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the fields. It becomes null after unbind, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public ProductCommentDataHolder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type. The quoted field description goes into the message, so a layout change fails
    // here instead of showing up later as a null field.
    target.mProductCommentDataUserAvatar = Utils.findRequiredViewAsType(source, R.id.product_comment_data_user_avatar, "field 'mProductCommentDataUserAvatar'", ImageView.class);
    target.mProductCommentDataUserName = Utils.findRequiredViewAsType(source, R.id.product_comment_data_user_name, "field 'mProductCommentDataUserName'", TextView.class);
    target.mProductCommentDataCommentContent = Utils.findRequiredViewAsType(source, R.id.product_comment_data_comment_content, "field 'mProductCommentDataCommentContent'", TextView.class);
    target.mProductCommentDataUserScore = Utils.findRequiredViewAsType(source, R.id.product_comment_data_user_score, "field 'mProductCommentDataUserScore'", RatingBar.class);
    target.mProductCommentDataConfirmDial = Utils.findRequiredViewAsType(source, R.id.product_comment_data_confirm_dial, "field 'mProductCommentDataConfirmDial'", ImageView.class);
    target.mProductCommentDataConfirmSchool = Utils.findRequiredViewAsType(source, R.id.product_comment_data_confirm_school, "field 'mProductCommentDataConfirmSchool'", ImageView.class);
    target.mProductCommentDataConfirmZhima = Utils.findRequiredViewAsType(source, R.id.product_comment_data_confirm_zhima, "field 'mProductCommentDataConfirmZhima'", ImageView.class);
    target.mProductCommentDataBorrowTimes = Utils.findRequiredViewAsType(source, R.id.product_comment_data_borrow_times, "field 'mProductCommentDataBorrowTimes'", ImageView.class);
    target.mProductCommentDataConfirmContainer = Utils.findRequiredViewAsType(source, R.id.product_comment_data_confirm_container, "field 'mProductCommentDataConfirmContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the item holder's references to the views, so they are not kept
    // alive through it.
    target.mProductCommentDataUserAvatar = null;
    target.mProductCommentDataUserName = null;
    target.mProductCommentDataCommentContent = null;
    target.mProductCommentDataUserScore = null;
    target.mProductCommentDataConfirmDial = null;
    target.mProductCommentDataConfirmSchool = null;
    target.mProductCommentDataConfirmZhima = null;
    target.mProductCommentDataBorrowTimes = null;
    target.mProductCommentDataConfirmContainer = null;

    this.target = null;
  }
}
