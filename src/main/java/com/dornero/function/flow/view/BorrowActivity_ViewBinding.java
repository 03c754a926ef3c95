/*
 * Binds the borrow form's views to the activity and wires its clicks. The constructor looks up
 * each view by id in the given root, stores it in the activity's field and attaches debouncing
 * click listeners that call the activity's handlers. The five listened-to views are kept so that
 * unbind can detach their listeners, clear the activity's fields and mark the binding as released.
 * Unbind may run only once.
 */
package com.dornero.function.flow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

/**
 * Target is held until unbind, and unbind uses it as the "still bound" flag.
 */
public class BorrowActivity_ViewBinding<T extends BorrowActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can remove that
   * listener.
   */
  private View view2131689853;

  private View view2131689858;

  private View view2131689864;

  private View view2131689861;

  private View view2131690301;

  /**
   * Every lookup here is required: a missing id throws at once, and the quoted text names the
   * field or method in the error.
   */
  @UiThread
  public BorrowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.borrow_time_info, "field 'mBorrowTimeInfo' and method 'onChangeDays'");
    target.mBorrowTimeInfo = Utils.castView(view, R.id.borrow_time_info, "field 'mBorrowTimeInfo'", TextView.class);
    view2131689853 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap calls onChangeDays only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDays();
      }
    });
    target.mBorrowPriceInfo = Utils.findRequiredViewAsType(source, R.id.borrow_price_info, "field 'mBorrowPriceInfo'", TextView.class);
    target.mBorrowDepositInfo = Utils.findRequiredViewAsType(source, R.id.borrow_deposit_info, "field 'mBorrowDepositInfo'", TextView.class);
    target.mBorrowDepositDiscountInfo = Utils.findRequiredViewAsType(source, R.id.borrow_deposit_discount_info, "field 'mBorrowDepositDiscountInfo'", TextView.class);
    target.mBorrowTotalInfo = Utils.findRequiredViewAsType(source, R.id.borrow_total_info, "field 'mBorrowTotalInfo'", TextView.class);
    target.mBorrowCouponInfo = Utils.findRequiredViewAsType(source, R.id.borrow_coupon_info, "field 'mBorrowCouponInfo'", TextView.class);
    target.mBorrowPhoneInfo = Utils.findRequiredViewAsType(source, R.id.borrow_phone_info, "field 'mBorrowPhoneInfo'", EditText.class);
    target.mBorrowAddrInfo = Utils.findRequiredViewAsType(source, R.id.borrow_addr_info, "field 'mBorrowAddrInfo'", TextView.class);
    target.mBorrowAddrDetailInfo = Utils.findRequiredViewAsType(source, R.id.borrow_addr_detail_info, "field 'mBorrowAddrDetailInfo'", TextView.class);
    target.mBorrowWareInfo = Utils.findRequiredViewAsType(source, R.id.borrow_ware_info, "field 'mBorrowWareInfo'", TextView.class);
    target.mBorrowUserInfo = Utils.findRequiredViewAsType(source, R.id.borrow_user_info, "field 'mBorrowUserInfo'", TextView.class);
    // The coupon, submit and address views all call onFuncClick with the clicked view, so the
    // single handler can tell the three apart.
    view = Utils.findRequiredView(source, R.id.borrow_coupon_container, "method 'onFuncClick'");
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.borrow_func_submit, "method 'onFuncClick'");
    view2131689864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.borrow_addr_container, "method 'onFuncClick'");
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The title back button only triggers onClose and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Subclasses that override this must call super, or these fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields stops it from holding views after unbind.
    target.mTitleText = null;
    target.mBorrowTimeInfo = null;
    target.mBorrowPriceInfo = null;
    target.mBorrowDepositInfo = null;
    target.mBorrowDepositDiscountInfo = null;
    target.mBorrowTotalInfo = null;
    target.mBorrowCouponInfo = null;
    target.mBorrowPhoneInfo = null;
    target.mBorrowAddrInfo = null;
    target.mBorrowAddrDetailInfo = null;
    target.mBorrowWareInfo = null;
    target.mBorrowUserInfo = null;

    // Removing each listener drops the anonymous class's reference to target before the stored
    // view is released.
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;

    // Nulling target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
