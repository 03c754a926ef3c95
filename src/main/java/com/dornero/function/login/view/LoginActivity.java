/*
 * Hosts the login flow as six fragments swapped in and out of one container. initDataAfterAgent
 * builds one instance per screen, keyed by its layout resource id, and then shows the first
 * screen. Other screens are reached by getTargetFragmentResId, then getTargetFragment, then
 * switchToNextFragment, and each switch is pushed onto the back stack with a fade. The back key
 * pops one screen at a time and finishes the activity when only the first screen remains.
 */
package com.dornero.function.login.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_container)
    FrameLayout mLoginContainer;
    @BindView(R.id.login_bg)
    ImageView mLoginBg;

    /**
     * Keyed by layout resource id rather than by position; a lookup with an id not in fragmentIds
     * returns null.
     */
    private SparseArray<XFragment> fragments;

    /**
     * The position here is the index callers pass to getTargetFragmentResId; for example, index 1
     * maps to fragment_code_input.
     */
    private int[] fragmentIds = new int[]{
            R.layout.fragment_login_and_register,
            R.layout.fragment_code_input,
            R.layout.fragment_set_new_user,
            R.layout.fragment_login,
            R.layout.fragment_bind_phone,
            R.layout.fragment_reset_pwd
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        fragments = new SparseArray<>();
        fragments.clear();

        fragments.put(fragmentIds[0], LoginAndRegisterFragment.newInstance());
        fragments.put(fragmentIds[1], CodeInputFragment.newInstance());
        fragments.put(fragmentIds[2], SetNewUserFragment.newInstance());
        fragments.put(fragmentIds[3], LoginFragment.newInstance());
        fragments.put(fragmentIds[4], BindPhoneFragment.newInstance());
        fragments.put(fragmentIds[5], ResetPwdFragment.newInstance());

        // This must run after the map is filled, because selectFragment reads from it.
        selectFragment();
    }

    private void selectFragment() {
        // The first screen is also pushed onto the back stack, so the count is 1 while it is
        // shown.
        XFragment introAndRegisterFragment = getTargetFragment(fragmentIds[0]);
        switchToNextFragment(introAndRegisterFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is always consumed here and never reaches the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            ret = true;

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                returnToPrevFragment();
            } else {
                // Reached when no fragment transaction has been recorded on the back stack yet.
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @LayoutRes
    public int getTargetFragmentResId(int index) {
        int target = fragmentIds[index];
        return target;
    }

    public XFragment getTargetFragment(@LayoutRes int fragmentResId) {
        return fragments.get(fragmentResId);
    }

    public void switchToNextFragment(XFragment f) {
        // replace plus addToBackStack adds one entry per call, and the second pair of fade
        // animations plays when that entry is popped.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.login_container, f)
                .addToBackStack(null)
                .commit();
    }

    public void returnToPrevFragment() {
        // A count of 1 means only the first screen is left, and popping it would empty the
        // container. For example, after showing the first screen and then the code input, the
        // count is 2: back pops to 1, and the next back finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
