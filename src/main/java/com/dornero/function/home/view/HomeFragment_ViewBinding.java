/*
 * Connects a HomeFragment to the views in its inflated layout. The constructor finds each required
 * view under the source root and stores it in the fragment's fields. It sends clicks on the upload
 * and search views to the fragment's one onClick handler. Those two views are also kept here so
 * unbind can detach their listeners. unbind undoes the constructor: it nulls the fragment's view
 * fields, removes both listeners and drops the target, so it works only once per binding.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the upload view after the fragment's own field has been nulled.
   */
  private View homeUploadView;

  private View homeSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mHomeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mHomeTab'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.home_upload, "field 'mHomeUpload' and method 'onClick'");
    target.mHomeUpload = Utils.castView(view, R.id.home_upload, "field 'mHomeUpload'", TextView.class);
    homeUploadView = view;
    // The debouncing listener passes a click on to doClick and drops rapid repeats, so one tap
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Upload and search share onClick, which tells them apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mHomeViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_search, "field 'mHomeSearch' and method 'onClick'");
    target.mHomeSearch = Utils.castView(view, R.id.home_search, "field 'mHomeSearch'", TextView.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHomeTopBar = Utils.findRequiredViewAsType(source, R.id.home_top_bar, "field 'mHomeTopBar'", RelativeLayout.class);
    target.mHomeMainContainer = Utils.findRequiredViewAsType(source, R.id.home_main_container, "field 'mHomeMainContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here at once instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTab = null;
    target.mHomeUpload = null;
    target.mHomeViewPager = null;
    target.mHomeSearch = null;
    target.mHomeTopBar = null;
    target.mHomeMainContainer = null;

    homeUploadView.setOnClickListener(null);
    homeUploadView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;

    this.target = null;
  }
}
