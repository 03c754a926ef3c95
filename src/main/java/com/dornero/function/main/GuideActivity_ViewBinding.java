/*
 * Binds GuideActivity's pager, indicator and button by id and sends clicks on the button to
 * onNext. unbind clears those fields and the listener, and throws if it is called a second time.
 */
package com.dornero.function.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View nextView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mGuideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mGuideViewpager'", ViewPager.class);
    target.mGuideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'mGuideIndicator'", MagicIndicator.class);
    // The lookup throws if guide_btn is missing from the layout. The quoted text is used only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.guide_btn, "field 'mGuideBtn' and method 'onNext'");
    target.mGuideBtn = Utils.castView(view, R.id.guide_btn, "field 'mGuideBtn'", TextView.class);
    nextView = view;
    // The debouncing listener ignores rapid repeated taps, so onNext is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuideViewpager = null;
    target.mGuideIndicator = null;
    target.mGuideBtn = null;

    // Detaching the listener drops the reference held through the anonymous class to the activity.
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
