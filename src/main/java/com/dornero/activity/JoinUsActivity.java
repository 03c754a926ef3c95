/*
 * Static "join us" screen that only inflates its layout and has no behaviour of its own.
 */
package com.dornero.activity;

import android.os.Bundle;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

/**
 * 加入我们界面
 */

public class JoinUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_us_activity);
    }
}
