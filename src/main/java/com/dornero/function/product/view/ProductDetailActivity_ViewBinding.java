/*
 * Binds ProductDetailActivity to its layout. Six controls (back, favorite, contact, borrow, more
 * info, share) become typed fields whose clicks all go to the activity's single onClick. The
 * product list XRecyclerView is bound as a field only. Each clickable view is also kept in a
 * binding field, so unbind can detach its listener after clearing the activity's fields. Any
 * missing id makes the constructor throw an exception naming the field.
 */
package com.dornero.function.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  private View productFuncBackView;

  private View productFuncFavorView;

  private View productFuncContactView;

  private View productFuncBorrowView;

  private View productFuncMoreInfoView;

  private View productFuncShareView;

  /**
   * target is final because every anonymous listener below captures it to call onClick.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports both
    // uses in the exception message.
    view = Utils.findRequiredView(source, R.id.product_func_back, "field 'mProductFuncBack' and method 'onClick'");
    target.mProductFuncBack = Utils.castView(view, R.id.product_func_back, "field 'mProductFuncBack'", ImageView.class);
    productFuncBackView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, which protects actions like favorite or borrow from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Favorite, like back, is an ImageView; contact and borrow below are TextViews, and each cast
    // must match the view type in the layout or it throws.
    view = Utils.findRequiredView(source, R.id.product_func_favor, "field 'mProductFuncFavor' and method 'onClick'");
    target.mProductFuncFavor = Utils.castView(view, R.id.product_func_favor, "field 'mProductFuncFavor'", ImageView.class);
    productFuncFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One lookup gives both the typed field and the view that receives the click handler, so they
    // are the same instance.
    view = Utils.findRequiredView(source, R.id.product_func_contact, "field 'mProductFuncContact' and method 'onClick'");
    target.mProductFuncContact = Utils.castView(view, R.id.product_func_contact, "field 'mProductFuncContact'", TextView.class);
    productFuncContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The borrow button follows the same lookup, cast, store and listen steps as the others.
    view = Utils.findRequiredView(source, R.id.product_func_borrow, "field 'mProductFuncBorrow' and method 'onClick'");
    target.mProductFuncBorrow = Utils.castView(view, R.id.product_func_borrow, "field 'mProductFuncBorrow'", TextView.class);
    productFuncBorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // More info is an ImageView wired the same way.
    view = Utils.findRequiredView(source, R.id.product_func_more_info, "field 'mProductFuncMoreInfo' and method 'onClick'");
    target.mProductFuncMoreInfo = Utils.castView(view, R.id.product_func_more_info, "field 'mProductFuncMoreInfo'", ImageView.class);
    productFuncMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The product list gets no click handler, so it has no saved binding view and unbind only
    // nulls the field.
    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'mProductContainer'", XRecyclerView.class);
    // Share is bound last but behaves like the other buttons.
    view = Utils.findRequiredView(source, R.id.product_func_share, "field 'mProductFuncShare' and method 'onClick'");
    target.mProductFuncShare = Utils.castView(view, R.id.product_func_share, "field 'mProductFuncShare'", ImageView.class);
    productFuncShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductFuncBack = null;
    target.mProductFuncFavor = null;
    target.mProductFuncContact = null;
    target.mProductFuncBorrow = null;
    target.mProductFuncMoreInfo = null;
    target.mProductContainer = null;
    target.mProductFuncShare = null;

    // Removing each listener breaks the chain from view to listener to activity before the binding
    // drops its own references.
    productFuncBackView.setOnClickListener(null);
    productFuncBackView = null;
    productFuncFavorView.setOnClickListener(null);
    productFuncFavorView = null;
    productFuncContactView.setOnClickListener(null);
    productFuncContactView = null;
    productFuncBorrowView.setOnClickListener(null);
    productFuncBorrowView = null;
    productFuncMoreInfoView.setOnClickListener(null);
    productFuncMoreInfoView = null;
    productFuncShareView.setOnClickListener(null);
    productFuncShareView = null;

    // Cleared last, which marks this binding as finished for the null check above.
    this.target = null;
  }
}
