/*
 * Wires a SimpleSettingHolder's four view fields to the views with matching ids inside a row's
 * view, and clears them again on unbind. The constructor fills the fields, and unbind works once
 * only: it nulls the stored target, so a second call throws IllegalStateException.
 */
package com.dornero.function.mine.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class SimpleSettingHolder_ViewBinding<T extends SimpleSettingHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SimpleSettingHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws with a message naming the field if the id is absent from
        // source, and the AsType variants also check the view's class.
        target.mItemSettingFuncName = Utils.findRequiredViewAsType(source, R.id.item_setting_func_name, "field 'mItemSettingFuncName'", TextView.class);
        target.mItemSettingFuncExtraInfo = Utils.findRequiredViewAsType(source, R.id.item_setting_func_extra_info, "field 'mItemSettingFuncExtraInfo'", TextView.class);
        // The decoration is bound as a plain View, so any view type with this id is accepted.
        target.mItemSettingDecor = Utils.findRequiredView(source, R.id.item_setting_decor, "field 'mItemSettingDecor'");
        target.mItemSettingFuncExtraPic = Utils.findRequiredViewAsType(source, R.id.item_setting_func_extra_pic, "field 'mItemSettingFuncExtraPic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemSettingFuncName = null;
        target.mItemSettingFuncExtraInfo = null;
        target.mItemSettingDecor = null;
        target.mItemSettingFuncExtraPic = null;

        this.target = null;
    }
}
