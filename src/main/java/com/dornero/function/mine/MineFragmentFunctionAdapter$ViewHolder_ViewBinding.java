/*
 * Connects the four view fields of a MineFragmentFunctionAdapter.ViewHolder to views inside an
 * item layout, and later clears them. The constructor looks up each id under source and assigns it
 * with its type checked; unbind nulls the same fields and then the stored target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.dornero.function.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class MineFragmentFunctionAdapter$ViewHolder_ViewBinding<T extends MineFragmentFunctionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragmentFunctionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent from source
    // or the view has another type.
    target.mItemMineFuncIcon = Utils.findRequiredViewAsType(source, R.id.item_mine_func_icon, "field 'mItemMineFuncIcon'", ImageView.class);
    target.mItemMineFuncExtraInfo = Utils.findRequiredViewAsType(source, R.id.item_mine_func_extra_info, "field 'mItemMineFuncExtraInfo'", TextView.class);
    target.mItemMineFuncInfo = Utils.findRequiredViewAsType(source, R.id.item_mine_func_info, "field 'mItemMineFuncInfo'", TextView.class);
    target.mItemMineFuncDesc = Utils.findRequiredViewAsType(source, R.id.item_mine_func_desc, "field 'mItemMineFuncDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemMineFuncIcon = null;
    target.mItemMineFuncExtraInfo = null;
    target.mItemMineFuncInfo = null;
    target.mItemMineFuncDesc = null;

    // Clearing target last is what makes the null check above detect a repeated unbind.
    this.target = null;
  }
}
