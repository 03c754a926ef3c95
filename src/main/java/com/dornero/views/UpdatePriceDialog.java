/*
 * Small dialog for entering a price. onCreate builds a title, a number field and cancel and OK
 * buttons in code. OK trims the input and, when it isn't empty, passes it to the OkListener
 * without closing the dialog, so the caller decides when to dismiss. Cancel and taps outside close
 * it.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;

/**
 * 修改索赔价格：输入新的价格，点确定后把价格交给 {@link OkListener}（由调用方在提交成功后关闭对话框）
 */
public class UpdatePriceDialog extends Dialog {

    private OkListener okListener;
    /**
     * Kept as a field so the OK handler reads the text present at click time.
     */
    private EditText priceView;

    public UpdatePriceDialog(Context context) {
        super(context, R.style.msgDialog);
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setMinimumWidth(dp(280));
        content.setPadding(dp(20), dp(20), dp(20), dp(12));

        TextView title = new TextView(getContext());
        title.setText("修改价格");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        priceView = new EditText(getContext());
        priceView.setHint("请输入价格（元）");
        // The plain number class accepts digits only, with no sign or decimal point.
        priceView.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceView.setSingleLine(true);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.topMargin = dp(16);
        content.addView(priceView, priceParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        buttonsParams.topMargin = dp(16);
        content.addView(buttons, buttonsParams);

        TextView cancel = button("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row in half.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView ok = button("确定", Color.parseColor("#FF6A3C"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first so that input made only of spaces counts as empty.
                String price = priceView.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(getContext(), "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener set, the tap does nothing more and the dialog stays open.
                if (okListener != null) {
                    okListener.getContent(price);
                }
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        setContentView(content);
    }

    /**
     * A text-only button; its size comes from the LayoutParams it is added with.
     */
    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return button;
    }

    /**
     * Truncating dp-to-pixel conversion used for the margins, padding, button row height and
     * minimum width.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Receives the trimmed, non-empty price text as typed; no number parsing happens here.
     */
    public interface OkListener {
        void getContent(String price);
    }
}
