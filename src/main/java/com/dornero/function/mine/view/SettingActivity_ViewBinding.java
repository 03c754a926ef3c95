/*
 * Binds the settings screen's view fields to views found under a source view, and sends clicks on
 * the back button and the extra-function button to target.onClick. The constructor looks up each
 * required view by id and casts it to its field's type. It keeps the two clickable views so that
 * unbind can detach their listeners later. unbind clears everything and may run only once per
 * binding.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back-button view.
   */
  private View view2131690301;

  private View view2131689811;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_func_back, "field 'mSettingFuncBack' and method 'onClick'");
    target.mSettingFuncBack = Utils.castView(view, R.id.title_func_back, "field 'mSettingFuncBack'", ImageView.class);
    view2131690301 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSettingTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mSettingTitle'", TextView.class);
    target.mSettingFuncContainer = Utils.findRequiredViewAsType(source, R.id.setting_func_container, "field 'mSettingFuncContainer'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.setting_func_extra_func, "field 'mSettingFuncExtraFunc' and method 'onClick'");
    target.mSettingFuncExtraFunc = Utils.castView(view, R.id.setting_func_extra_func, "field 'mSettingFuncExtraFunc'", Button.class);
    view2131689811 = view;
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
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSettingFuncBack = null;
    target.mSettingTitle = null;
    target.mSettingFuncContainer = null;
    target.mSettingFuncExtraFunc = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the activity
    // is not held by its views.
    view2131690301.setOnClickListener(null);
    view2131690301 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;

    this.target = null;
  }
}
