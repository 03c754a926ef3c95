/*
 * Shows the coupon registration screen and closes it when the back button in its layout is tapped.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

public class RegisterCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_coupon);
        // The back button calls finish(), which closes this activity and returns to the previous
        // screen in the back stack.
        findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
