/*
 * Binds SearchActivity's cancel button, keyword field, content frame and type spinner by id, and
 * sends cancel clicks to onCancel through a debounced listener. The cancel view is found once and
 * serves both as a field and as a click source. A reference to it is kept so unbind can detach its
 * listener. unbind clears all four fields and the listener, then nulls the target, so calling it
 * twice throws.
 */
package com.dornero.function.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    private View view2131689795;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One required lookup covers both uses, and castView then checks that the view is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.search_func_cancel, "field 'mSearchFuncCancel' and method 'onCancel'");
        target.mSearchFuncCancel = Utils.castView(view, R.id.search_func_cancel, "field 'mSearchFuncCancel'", TextView.class);
        view2131689795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        target.mSearchFuncSearchKeyword = Utils.findRequiredViewAsType(source, R.id.search_func_search_keyword, "field 'mSearchFuncSearchKeyword'", EditText.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", FrameLayout.class);
        target.mSearchFuncSearchTypeChooser = Utils.findRequiredViewAsType(source, R.id.search_func_search_type_chooser, "field 'mSearchFuncSearchTypeChooser'", AppCompatSpinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeat unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchFuncCancel = null;
        target.mSearchFuncSearchKeyword = null;
        target.mSearchContent = null;
        target.mSearchFuncSearchTypeChooser = null;

        view2131689795.setOnClickListener(null);
        view2131689795 = null;

        this.target = null;
    }
}
