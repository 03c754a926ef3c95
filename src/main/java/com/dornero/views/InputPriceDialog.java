/*
 * Dialog for typing a number and choosing a pricing mode from a picker whose entries the caller
 * supplies. The picker's select callback keeps currentPriceMode up to date, starting from the
 * middle entry; the typed number is parsed only when getTimeNumber is called. The cancel button
 * dismisses the dialog, while the ok button's action comes from the caller through
 * setOnOkClickListener.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dornero.R;
import com.dornero.utils.ViewPressedUtil;

import java.util.List;

public class InputPriceDialog extends Dialog implements View.OnClickListener {
    private Integer currentNumber;  //时间
    private String currentPriceMode;  //计时方式
    private EditText etNumber;
    private PickerView pv2;
    private List<String> priceMode;

    public InputPriceDialog(Context context, List<String> priceMode) {
        super(context, R.style.msgDialog);
        this.priceMode = priceMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_dialog);
        setCanceledOnTouchOutside(true);
        etNumber = (EditText) findViewById(R.id.et_price);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnTouchListener(ViewPressedUtil.TouchPress);
        findViewById(R.id.btn_ok).setOnTouchListener(ViewPressedUtil.TouchPress);


        pv2 = (PickerView) findViewById(R.id.pv_string);
        pv2.setData(priceMode);
        // Starts on the middle entry, e.g. index 1 of a 3-item list or index 2 of a 4-item list;
        // an empty list makes get throw here.
        currentPriceMode = priceMode.get(priceMode.size() / 2);
        pv2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentPriceMode = text;
            }
        });


    }


    /**
     * The button is looked up in the content view set in onCreate, so call this after the dialog
     * has been created.
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public int getTimeNumber() {
        String t = etNumber.getText().toString();
        // Only plain digits pass, so signs, spaces, decimals and empty input give 0; a digit
        // string beyond 2147483647 makes valueOf throw and also gives 0.
        if (t.matches("[0-9]{1,}")) {
            try {
                currentNumber = Integer.valueOf(t);
            } catch (NumberFormatException e) {
                currentNumber = 0;
            }
        } else {
            currentNumber = 0;
        }
        Log.e("TAG", "currentNumber-->" + currentNumber);
        return currentNumber;
    }

    public String getCurrentPriceMode() {
        return currentPriceMode == null ? "" : currentPriceMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            default:
                dismiss();
                break;
        }
    }
}
