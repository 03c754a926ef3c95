/*
 * A bottom-anchored, full-width dialog for choosing sex from a two-entry NumberPicker, with
 * confirm and cancel buttons. onCreate looks up the views, fills the picker, wires the listeners
 * and sizes the window, in that order, because each step uses fields set by the one before. The
 * picker's change callback keeps temp in step with the selection for getSex. The buttons only
 * forward to the SexButtonListener and do not dismiss the dialog.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornero.R;

public class SelectSexDialog extends Dialog implements View.OnClickListener {

	private SexButtonListener listener;

	private Context mContext;

	private TextView tv_content;
	private Button btn_confirm;
	private Button btn_cancel;
	private NumberPicker np_sex;

	private String[] sexs;
	/**
	 * temp stays empty until the picker value first changes; getSex then falls back to the first
	 * entry, which matches the picker's starting index 0.
	 */
	private String temp = "";

	public SelectSexDialog(Context context) {
		super(context, R.style.picker_style);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sex);

		initView();

		initData();

		initListener();

		setDialogSize(1.0);
	}

	private void initListener() {
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		np_sex.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				temp = sexs[newVal];
			}
		});
	}

	private void initData() {
		tv_content.setText("性别");
		sexs = new String[] { "男", "女" };
		// The range 0..sexs.length-1 makes each picker value a direct index into sexs; for
		// example, value 1 maps to sexs[1].
		np_sex.setDisplayedValues(sexs);
		np_sex.setMinValue(0);
		np_sex.setMaxValue(sexs.length - 1);
	}

	public String getSex() {

		if (temp.equals("")) {
			temp = "男";
		}

		return temp;
	}

	private void initView() {
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_content = (TextView) findViewById(R.id.tv_content);
		np_sex = (NumberPicker) findViewById(R.id.np_sex);
	}

	public void setSexButtonListener(SexButtonListener listener) {
		this.listener = listener;
	}

	public interface SexButtonListener {
		public void onPositiveButton(SelectSexDialog dialog);

		public void onNegativeButton(SelectSexDialog dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			listener.onNegativeButton(this);
			break;

		case R.id.btn_confirm:
			listener.onPositiveButton(this);
			break;

		default:
			break;
		}
	}

	public void setDialogSize(double proportionW) {
		Window win = getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.mystyle);
		Display play = win.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		play.getMetrics(dm);
		WindowManager.LayoutParams lp = win.getAttributes();
		// Example: with proportionW 1.0 on a screen 1080 pixels wide, the window is 1080 pixels
		// wide; its height wraps the content.
		lp.width = (int) (dm.widthPixels * proportionW);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		win.setAttributes(lp);
	}

}
