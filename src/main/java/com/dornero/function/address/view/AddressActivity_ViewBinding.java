/*
 * Binds AddressActivity to its layout. The constructor fills the title, search box, map and
 * recycler view fields from the source view and routes taps on the back button to onClose. unbind
 * reverses each of these steps. The back button view is kept in a field so unbind can detach its
 * listener.
 */
package com.dornero.function.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.map.TextureMapView;
import com.dornero.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  private View titleFuncBackView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mPositionSearch = Utils.findRequiredViewAsType(source, R.id.position_search, "field 'mPositionSearch'", EditText.class);
    target.mPositionMap = Utils.findRequiredViewAsType(source, R.id.position_map, "field 'mPositionMap'", TextureMapView.class);
    target.mPositionContent = Utils.findRequiredViewAsType(source, R.id.position_content, "field 'mPositionContent'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
    titleFuncBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, then calls doClick, which runs onClose.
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
    target.mPositionSearch = null;
    target.mPositionMap = null;
    target.mPositionContent = null;

    // Removing the listener drops the anonymous handler's captured reference to target before the
    // fields are cleared.
    titleFuncBackView.setOnClickListener(null);
    titleFuncBackView = null;

    this.target = null;
  }
}
