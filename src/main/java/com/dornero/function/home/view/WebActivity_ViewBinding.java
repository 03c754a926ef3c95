/*
 * Binds WebActivity's title text, progress bar and WebView fields from the source view. Clicks on
 * the back view, which has no field, go to OnClose through a debounced listener; the view is kept
 * in backView. unbind nulls the three fields, removes that listener and clears the target, and
 * calling it again throws IllegalStateException.
 */
package com.dornero.function.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all three.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mWebviewProgressbar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mWebviewProgressbar'", ContentLoadingProgressBar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    // Found only for its click, so it is not cast; a missing view still throws.
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'OnClose'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mWebviewProgressbar = null;
    target.mWeb = null;

    // Removing the listener drops the anonymous class that captures the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
