/*
 * Lets a user enter a phone number to bind after signing in through WeChat, and sends them to the
 * next login step. A text-change subscription shows the next button and its cursor as soon as
 * anything is typed, and makes the button clickable only at exactly 11 characters. Tapping next
 * asks the presenter to check the number. The presenter reports back through showPhoneCheckData,
 * which picks the next fragment from the hosting LoginActivity and passes it the phone and a
 * "from" tag.
 */
package com.dornero.function.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.present.PBindPhone;
import com.dornero.utils.ToastKit;
import com.dornero.views.LoadingDialog;

import rx.functions.Action1;

public class BindPhoneFragment extends XFragment<PBindPhone>{

    @BindView(R.id.func_next)
    ImageView mFuncNext;
    @BindView(R.id.bind_phone)
    EditText mBindPhone;

    private LoginActivity activity;
    private LoadingDialog loadingDialog;
    /**
     * Sent with each check request and then incremented, so the first tap sends "1", the second
     * "2", and so on.
     */
    private int count = 1;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast assumes the host is LoginActivity; any other host throws ClassCastException
        // here, and the navigation calls below depend on this reference.
        activity = ((LoginActivity) getActivity());

        loadingDialog = new LoadingDialog(context);

        // The cursor stays hidden until the field holds text; the subscription below switches it
        // on and off from then on.
        mBindPhone.setCursorVisible(false);

        RxTextView.textChanges(mBindPhone)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence sequence) {
                        if(sequence.length() >= 1) {
                            mFuncNext.setVisibility(View.VISIBLE);
                            mBindPhone.setCursorVisible(true);
                        } else {
                            mFuncNext.setVisibility(View.INVISIBLE);
                            mBindPhone.setCursorVisible(false);
                        }
                        // At exactly 11 characters the button becomes fully opaque and clickable;
                        // below 11 it is dimmed to 0.6 and not clickable. Above 11 neither branch
                        // runs, so the last state stays.
                        if(sequence.length() == 11) {
                            mFuncNext.setAlpha(1.0f);
                            mFuncNext.setClickable(true);
                        }
                        if(sequence.length() < 11) {
                            mFuncNext.setAlpha(0.6f);
                            mFuncNext.setClickable(false);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public PBindPhone newP() {
        return new PBindPhone();
    }

    @OnClick({R.id.func_back,
            R.id.func_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.func_back:
                activity.returnToPrevFragment();
                break;
            case R.id.func_next:
                // The post-increment sends the current count and then raises it, for example "1"
                // then "2".
                getP().getPhoneRegisterData(mBindPhone.getText().toString(),"2", count++ + "");
                break;
            default:
                break;
        }
    }

    public void showPhoneCheckData(BaseBean baseBean) {
        // Code 0 opens the code-input screen tagged "wechat_register", code 1 opens the login
        // screen tagged "wechat", and any other code shows the server message.
        if(baseBean.getCode() == 0) {
            XFragment nextFragment = firstFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phone", mBindPhone.getText().toString());
            bundle.putString("from", "wechat_register");
            nextFragment.setArguments(bundle);
            activity.switchToNextFragment(nextFragment);
        } else {
            if(baseBean.getCode() == 1) {
                XFragment nextFragment = loginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone", mBindPhone.getText().toString());
                bundle.putString("from", "wechat");
                nextFragment.setArguments(bundle);
                activity.switchToNextFragment(nextFragment);
            } else {
                ToastKit.showShortToast(context, baseBean.getMessage());
            }
        }
    }

    private XFragment firstFragment() {
        return activity.getTargetFragment(R.layout.fragment_code_input);
    }

    private XFragment loginFragment() {
        return activity.getTargetFragment(R.layout.fragment_login);
    }

    public void bindWx(UserBean userBean) {
    }

    /**
     * The dialog is created in initData, so this must not be called before it.
     */
    public void dismissDialog() {
        loadingDialog.dismiss();
    }

    public void afterBindWx(BaseBean listBaseBean) {

    }
}
