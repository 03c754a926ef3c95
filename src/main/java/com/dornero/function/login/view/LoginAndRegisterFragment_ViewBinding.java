/*
 * Wires LoginAndRegisterFragment to its layout. The constructor looks up the three required views,
 * stores two of them in the fragment's fields, and attaches debouncing click listeners that
 * forward to OnClick or onLoginWeChat. The clicked views are also kept here so that unbind can
 * detach their listeners and null every reference. unbind may run only once.
 */
package com.dornero.function.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.R;

public class LoginAndRegisterFragment_ViewBinding<T extends LoginAndRegisterFragment> implements Unbinder {
    /**
     * Set to null by unbind; a second unbind throws because of this.
     */
    protected T target;

    private View view2131690057;
    private View view2131690077;
    private View view2131690078;

    @UiThread
    public LoginAndRegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.login_func_next, "field 'mLoginFuncNext' and method 'OnClick'");
        target.mLoginFuncNext = Utils.castView(view, R.id.login_func_next, "field 'mLoginFuncNext'", ImageView.class);
        view2131690077 = view;
        // The next and back buttons both forward to the same OnClick, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_func_wechat, "field 'mLoginFuncWechat' and method 'onLoginWeChat'");
        target.mLoginFuncWechat = Utils.castView(view, R.id.login_func_wechat, "field 'mLoginFuncWechat'", ImageView.class);
        view2131690078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginWeChat();
            }
        });
        // The back button has no field in the fragment, so it is held only here for later listener
        // removal.
        view = Utils.findRequiredView(source, R.id.login_func_back, "method 'OnClick'");
        view2131690057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // The fragment's fields are cleared first; the views stay reachable for listener removal
        // because they are held separately here.
        target.mLoginPhone = null;
        target.mLoginFuncNext = null;
        target.mLoginFuncWechat = null;


        view2131690077.setOnClickListener(null);
        view2131690077 = null;

        view2131690078.setOnClickListener(null);
        view2131690078 = null;

        view2131690057.setOnClickListener(null);
        view2131690057 = null;


        this.target = null;
    }
}
