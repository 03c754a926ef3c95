/*
 * A dialog whose PickerView holds the numbers 1 to 100 for choosing a time count. The select
 * callback tracks the current choice, which getTimeNumber returns. Tapping the top area or cancel
 * dismisses the dialog. The OK handler comes from setOnOkClickListener, which looks up a view, so
 * call it only after onCreate has run, for example after show().
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dornero.R;
import com.dornero.utils.ViewPressedUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectorNumberDialog extends Dialog implements View.OnClickListener {
	private String currentNumber;  //时间
	private String currentPriceMode;  //计时方式
	private PickerView pv;
	private PickerView pv2;
	private List<String> priceMode;

	private List<String> data;

	public SelectorNumberDialog(Context context, List<String> priceMode) {
		super(context, R.style.picker_style);
		this.priceMode = priceMode;
	}

	public SelectorNumberDialog(Context context) {
		super(context, R.style.picker_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selector_number_dialog);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.v_top).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnTouchListener(ViewPressedUtil.TouchPress);
		findViewById(R.id.btn_ok).setOnTouchListener(ViewPressedUtil.TouchPress);
		pv = (PickerView) findViewById(R.id.pv_number);
		data = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			// The list starts at 51 and wraps around: i=0 gives 51, i=49 gives 100, i=50 gives 1
			// and i=99 gives 50.
			data.add("" + (i + 51 > 100 ? (i - 49) : (i + 51)));
		}
		pv.setData(data);
		// size/2 is 50, so the default before any selection is data.get(50), which is "1".
		currentNumber = data.get(data.size() / 2);
		pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				currentNumber = text;
			}
		});

	}


	public void setOnOkClickListener(View.OnClickListener listener) {
		findViewById(R.id.btn_ok).setOnClickListener(listener);
	}

	public String getTimeNumber() {
		// Returns "0" only before onCreate has set a default.
		return currentNumber == null ? "0" : currentNumber;
	}

	public String getCurrentPriceMode() {
		return currentPriceMode == null ? "" : currentPriceMode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
			// Every view registered with this listener dismisses the dialog, including v_top.
			default:
				dismiss();
				break;
		}
	}
}
