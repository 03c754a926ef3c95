/*
 * Connects an EditUserInfoActivity to its layout by filling the title text and the settings list
 * fields by id and making the back button call the activity's onClose. The back view is kept in a
 * field so that unbind can detach its listener later. Unbind clears both fields, removes that
 * listener and refuses a second call.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
    protected T target;

    private View titleFuncBack;

    @UiThread
    public EditUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mSettingFuncContainer = Utils.findRequiredViewAsType(source, R.id.setting_func_container, "field 'mSettingFuncContainer'", XRecyclerView.class);
        View view;
        // The description names the method that needs this view, so a missing id is reported
        // against onClose rather than a field.
        view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
        titleFuncBack = view;
        // Clicks go through a debouncing listener, which ignores a repeat click that arrives
        // before the previous one has settled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        target.mSettingFuncContainer = null;

        // Removing the listener drops the anonymous class's hold on target, which nulling the
        // fields alone would not do.
        titleFuncBack.setOnClickListener(null);
        titleFuncBack = null;

        this.target = null;
    }
}
