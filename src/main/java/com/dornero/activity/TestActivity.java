/*
 * Fills the two PickerView widgets in the time selector dialog layout: one with the numbers 1 to
 * 24, the other with two unit labels.
 */
package com.dornero.activity;

import android.os.Bundle;

import com.dornero.R;
import com.dornero.views.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selector_time_dialog);

        PickerView pv = (PickerView) findViewById(R.id.pv_number);
        PickerView pv2 = (PickerView) findViewById(R.id.pv_string);

        List<String> data = new ArrayList<>();
        // i runs from 0 to 23, so the entries are "1" to "24" rather than starting at zero.
        for (int i = 0; i < 24; i++) {
            data.add((i+1)+"");
        }
        List<String> data2 = new ArrayList<>();
        data2.add("时");
        data2.add("天");
        pv2.setData(data2);
        pv.setData(data);
    }
}
