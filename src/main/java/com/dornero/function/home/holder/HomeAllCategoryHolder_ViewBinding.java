/*
 * Uses ButterKnife to fill HomeAllCategoryHolder's category image field from its item view, and
 * clears that field again in unbind. The lookup fails with an exception that names the field if
 * the item view has no view with that id.
 */
package com.dornero.function.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class HomeAllCategoryHolder_ViewBinding<T extends HomeAllCategoryHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeAllCategoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemCategoryPic = Utils.findRequiredViewAsType(source, R.id.item_category_pic, "field 'mItemCategoryPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemCategoryPic = null;

    this.target = null;
  }
}
