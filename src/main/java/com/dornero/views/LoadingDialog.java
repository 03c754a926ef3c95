/*
 * Shows a dialog whose content is built in code in onCreate: an indeterminate spinner above a
 * white message, on a rounded translucent black box.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornero.R;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {

    private final String msg;

    public LoadingDialog(Context context) {
        // Uses the default loading message when the caller gives none.
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.msgDialog);
        // The message is only stored here and is read when onCreate builds the view, so it stays
        // fixed for this dialog.
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog; whether the back key can cancel it is left
        // unchanged.
        setCanceledOnTouchOutside(false);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(20);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        // #CC000000 is black at alpha 0xCC, about 80% opacity.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        content.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView msgView = new TextView(getContext());
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgView.setGravity(Gravity.CENTER);
        msgView.setText(msg);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = dp(12);
        content.addView(msgView, msgParams);

        setContentView(content);
    }

    /**
     * Converts dp to whole pixels by truncation; for example, at density 1.5, 20 dp gives 30 px
     * and 8 dp gives 12 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
