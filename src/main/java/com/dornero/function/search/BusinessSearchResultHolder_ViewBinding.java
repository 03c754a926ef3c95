/*
 * Binds BusinessSearchResultHolder's avatar and username fields by id from the row view and clears
 * them again on unbind. It sets no click listeners; row clicks are attached by the adapter.
 */
package com.dornero.function.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class BusinessSearchResultHolder_ViewBinding<T extends BusinessSearchResultHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BusinessSearchResultHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mBusinessSearchIcon = Utils.findRequiredViewAsType(source, R.id.business_search_icon, "field 'mBusinessSearchIcon'", ImageView.class);
        target.mBusinessSearchUsername = Utils.findRequiredViewAsType(source, R.id.business_search_username, "field 'mBusinessSearchUsername'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run once; a cleared target marks a repeat call and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBusinessSearchIcon = null;
        target.mBusinessSearchUsername = null;

        this.target = null;
    }
}
