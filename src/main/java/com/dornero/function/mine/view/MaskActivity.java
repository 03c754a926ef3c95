/*
 * A full-screen overlay. Tapping it or pressing back stores false under "isFirstOpenMine" and then
 * closes the screen with a fade.
 */
package com.dornero.function.mine.view;

import android.view.KeyEvent;

import butterknife.OnClick;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;

public class MaskActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mask;
    }

    @OnClick(R.id.mask_container)
    void onClose() {
        SPKit.putBoolean(this.context, "isFirstOpenMine", false);
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish without the flag and fade
        // does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPKit.putBoolean(context, "isFirstOpenMine", false);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
