/*
 * Opened from the about screen's cooperation row, it only gives BaseActivity a layout to show.
 */
package com.dornero.activity;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

public class BusinessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.busniess_coorpation;
    }
}
