/*
 * Dialog with two PickerViews: one for a count and one for the pricing modes the caller passes in.
 * Each picker's listener stores the last string picked. The getters return those strings, or a
 * default when nothing has been stored.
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

/**
 * 选择租借时长：左边滚动选数字（1~100，默认 1），右边选计时方式（天 / 时...，默认正中的一项）
 */
public class SelectorTimeDialog extends Dialog implements View.OnClickListener {
	private String currentNumber;  //时间
	private String currentPriceMode;  //计时方式
	private List<String> priceMode;

	public SelectorTimeDialog(Context context, List<String> priceMode) {
		super(context, R.style.picker_style);
		this.priceMode = priceMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selector_time_dialog);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.v_top).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnTouchListener(ViewPressedUtil.TouchPress);
		findViewById(R.id.btn_ok).setOnTouchListener(ViewPressedUtil.TouchPress);

		// 数字首尾相接：中间一项为 1
		PickerView pv = (PickerView) findViewById(R.id.pv_number);
		List<String> data = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			// Fills the list as 51..100 and then 1..50 (i = 0 gives 51, i = 49 gives 100, i = 50
			// gives 1). Index 50, the one setData selects, therefore shows 1, and scrolling wraps
			// from 100 to 1.
			data.add("" + (i + 51 > 100 ? (i - 49) : (i + 51)));
		}
		pv.setData(data);
		// Starts with what the picker shows, so a value is returned even without scrolling.
		currentNumber = data.get(data.size() / 2);
		pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				currentNumber = text;
			}
		});

		PickerView pv2 = (PickerView) findViewById(R.id.pv_string);
		// With no modes the right picker stays empty and currentPriceMode stays null, which the
		// getter turns into an empty string.
		if (priceMode != null && !priceMode.isEmpty()) {
			pv2.setData(priceMode);
			currentPriceMode = priceMode.get(priceMode.size() / 2);
		}
		pv2.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				currentPriceMode = text;
			}
		});
	}

	public void setOnOkClickListener(View.OnClickListener listener) {
		findViewById(R.id.btn_ok).setOnClickListener(listener);
	}

	public String getTimeNumber() {
		return currentNumber == null ? "1" : currentNumber;
	}

	public String getCurrentPriceMode() {
		return currentPriceMode == null ? "" : currentPriceMode;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
