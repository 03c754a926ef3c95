/*
 * Connects an EditUserInfoConfirmActivity to its layout: the constructor finds each required view
 * by id in source, stores it in the matching target field, and attaches click listeners that call
 * onConfirm with the clicked view or call onClose. The three clickable views are also kept in
 * private fields so that unbind can detach their listeners later. unbind clears the target's view
 * fields, then the listeners, then target itself, so it works once per binding and a second call
 * throws IllegalStateException.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class EditUserInfoConfirmActivity_ViewBinding<T extends EditUserInfoConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the school_confirm view so unbind can remove its listener; it is null after unbind.
   */
  private View view2131689678;

  private View view2131689682;

  private View view2131690301;

  @UiThread
  public EditUserInfoConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if source has no view with this id or the view is not a
    // TextView.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mSchoolInfo = Utils.findRequiredViewAsType(source, R.id.school_info, "field 'mSchoolInfo'", TextView.class);
    target.mSchoolIndicator = Utils.findRequiredViewAsType(source, R.id.school_indicator, "field 'mSchoolIndicator'", TextView.class);
    // Both confirm rows call the same onConfirm, so the view passed in is the only thing that
    // tells a school click from a sesame click.
    view = Utils.findRequiredView(source, R.id.school_confirm, "field 'mSchoolConfirm' and method 'onConfirm'");
    target.mSchoolConfirm = Utils.castView(view, R.id.school_confirm, "field 'mSchoolConfirm'", LinearLayout.class);
    view2131689678 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not run onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    target.mSchoolConfirmMoreInfo = Utils.findRequiredViewAsType(source, R.id.school_confirm_more_info, "field 'mSchoolConfirmMoreInfo'", ImageView.class);
    target.mSesameInfo = Utils.findRequiredViewAsType(source, R.id.sesame_info, "field 'mSesameInfo'", TextView.class);
    target.mSesameIndicator = Utils.findRequiredViewAsType(source, R.id.sesame_indicator, "field 'mSesameIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sesame_confirm, "field 'mSesameConfirm' and method 'onConfirm'");
    target.mSesameConfirm = Utils.castView(view, R.id.sesame_confirm, "field 'mSesameConfirm'", LinearLayout.class);
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    // The back button has no target field; only its listener is bound, and the view is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSchoolInfo = null;
    target.mSchoolIndicator = null;
    target.mSchoolConfirm = null;
    target.mSchoolConfirmMoreInfo = null;
    target.mSesameInfo = null;
    target.mSesameIndicator = null;
    target.mSesameConfirm = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // keep the activity reachable from its views.
    view2131689678.setOnClickListener(null);
    view2131689678 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;

    // Nulling target last is what makes the guard above reject a repeated unbind.
    this.target = null;
  }
}
