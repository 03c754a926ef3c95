/*
 * Wires the views of the code-input screen into a CodeInputFragment. The constructor looks up each
 * required view in the source hierarchy by id, casts it to the field's type and assigns it on the
 * target. The back button and the countdown text also get click listeners that forward to
 * target.OnClick. unbind reverses all of this: it nulls the fields, detaches both listeners and
 * drops the target, so a second unbind throws.
 */
package com.dornero.function.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;
import com.dornero.ui.view.SecurityCodeView;

public class CodeInputFragment_ViewBinding<T extends CodeInputFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners attached in the constructor.
     */
    private View viewLoginFuncBack;
    private View viewLoginCodeConfirmCountdown;

    @UiThread
    public CodeInputFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when no view with
        // this id exists.
        view = Utils.findRequiredView(source, R.id.login_func_back, "field 'mLoginFuncBack' and method 'OnClick'");
        target.mLoginFuncBack = Utils.castView(view, R.id.login_func_back, "field 'mLoginFuncBack'", ImageView.class);
        viewLoginFuncBack = view;
        // The debouncing listener drops a click that follows another too closely, so one tap fires
        // OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLoginCodeConfirmStub = Utils.findRequiredViewAsType(source, R.id.login_code_confirm_stub, "field 'mLoginCodeConfirmStub'", TextView.class);
        // Same pattern as the back button: both clickable views share the single OnClick handler,
        // which tells them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.login_code_confirm_countdown, "field 'mLoginCodeConfirmCountdown' and method 'OnClick'");
        target.mLoginCodeConfirmCountdown = Utils.castView(view, R.id.login_code_confirm_countdown, "field 'mLoginCodeConfirmCountdown'", TextView.class);
        viewLoginCodeConfirmCountdown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLoginCodeConfirmPhone = Utils.findRequiredViewAsType(source, R.id.login_code_confirm_phone, "field 'mLoginCodeConfirmPhone'", SecurityCodeView.class);
        target.mLoginCodeConfirmBackground = Utils.findRequiredViewAsType(source, R.id.login_code_confirm_background, "field 'mLoginCodeConfirmBackground'", ImageView.class);
        target.mLoginCodeConfirmError = Utils.findRequiredViewAsType(source, R.id.login_code_confirm_error, "field 'mLoginCodeConfirmError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a repeated call fails here instead of
        // dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoginFuncBack = null;
        target.mLoginCodeConfirmStub = null;
        target.mLoginCodeConfirmCountdown = null;
        target.mLoginCodeConfirmPhone = null;
        target.mLoginCodeConfirmBackground = null;
        target.mLoginCodeConfirmError = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the fragment.
        viewLoginFuncBack.setOnClickListener(null);
        viewLoginFuncBack = null;
        viewLoginCodeConfirmCountdown.setOnClickListener(null);
        viewLoginCodeConfirmCountdown = null;

        this.target = null;
    }
}
