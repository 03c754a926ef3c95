/*
 * Binds SplashActivity's views: the constructor puts the three splash ImageViews from the given
 * root into the activity's fields, and unbind sets those fields back to null. If a view id is not
 * found, or the view is not an ImageView, the lookup throws with the field's name.
 */
package com.dornero.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'mSplashBg'", ImageView.class);
    target.mSplashWord = Utils.findRequiredViewAsType(source, R.id.splash_word, "field 'mSplashWord'", ImageView.class);
    target.mSplashWordNew = Utils.findRequiredViewAsType(source, R.id.splash_word_new, "field 'mSplashWordNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashBg = null;
    target.mSplashWord = null;
    target.mSplashWordNew = null;

    this.target = null;
  }
}
