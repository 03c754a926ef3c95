/*
 * Shows the payout detail screen by inflating its layout, with no state or input handling of its
 * own.
 */
package com.dornero.activity;

import android.os.Bundle;

import com.dornero.R;

/**
 * 付款明细
 */
public class PayoutDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payout_detail_activity);
    }
}
