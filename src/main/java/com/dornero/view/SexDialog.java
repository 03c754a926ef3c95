/*
 * Bottom-sheet dialog with a two-entry wheel for choosing a sex, plus confirm and cancel buttons.
 * onCreate runs its steps in a fixed order: initView looks up the views, initData fills the list
 * and attaches the adapter that reads it, initListener registers the callbacks on those views, and
 * setDialogSize stretches the window to the full screen width. Button taps are forwarded to a
 * caller-supplied SexButtonListener, and the caller reads the chosen value with getSex.
 */
package com.dornero.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dornero.R;
import com.dornero.ui.widget.picker.wheel.OnWheelChangedListener;
import com.dornero.ui.widget.picker.wheel.WheelView;
import com.dornero.ui.widget.picker.wheel.adapter.AbstractWheelTextAdapter;
import com.dornero.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SexDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {

    private Context mContext;


    /**
     * Backing list shared by the wheel adapter and getSex; index 0 holds 男 and index 1 holds 女,
     * matching the wheel positions.
     */
    private List<String> sexs = new ArrayList<String>();

    private WheelView wheelSex;
    private Button btnConfirm;
    private Button btnCancel;
    private SexButtonListener listener;


    public SexDialog(Context context) {
        super(context, R.style.selectYear_Dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year);

        initView();

        initData();

        initListener();

        // A proportion of 1.0 makes the window span the whole screen width.
        setDialogSize(1.0f);
    }

    /**
     * Anchors the window at the bottom with its own animation; proportionW scales the screen
     * width, e.g. 0.8 on a 1080 px screen gives 864 px after the int cast truncates, while the
     * height wraps the content.
     */
    public void setDialogSize(double proportionW) {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.selectYear_Anim);
        int screenWidth = UIHelper.getScreenWidth(mContext);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (screenWidth * proportionW);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        win.setAttributes(lp);
    }


    private void initView() {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        wheelSex = (WheelView) findViewById(R.id.wheelyear);
        setCanceledOnTouchOutside(true);
    }

    private void initListener() {
        wheelSex.addChangingListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Set this before either button can be tapped, because onClick calls the listener directly.
     */
    public void setSexButtonListener(SexButtonListener listener) {
        this.listener = listener;
    }

    public interface SexButtonListener {
        public void onPositiveButton(SexDialog dialog);

        public void onNegativeButton(SexDialog dialog);
    }

    /**
     * Neither branch dismisses the dialog; closing is left to the listener, which receives this
     * dialog.
     */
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

    /**
     * Left empty because the selection is read on demand by getSex rather than tracked as the
     * wheel turns.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Usable only after onCreate has set up the wheel and list; returns the entry at the wheel's
     * current position, e.g. position 1 gives 女.
     */
    public String getSex() {
        return sexs.get(wheelSex.getCurrentItem());
    }

    // 初始化 数据
    private void initData() {
        sexs.add("男");
        sexs.add("女");
        wheelSex.setViewAdapter(new SelectSexAdapter(getContext()));
    }

    /**
     * Wheel adapter that reads the outer sexs list directly, so its count and texts always follow
     * that list.
     */
    private class SelectSexAdapter extends AbstractWheelTextAdapter {

        SelectSexAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            return sexs.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return sexs.get(index);
        }

    }


}
