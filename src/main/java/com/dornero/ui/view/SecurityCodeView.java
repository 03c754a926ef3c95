/*
 * Builds a four-digit code entry: a centred row of bordered TextView boxes with an EditText of the
 * same height laid over it, its text, cursor and background hidden. Keystrokes go to the EditText.
 * Its TextWatcher copies the text into the boxes after every change and, when a listener is set,
 * reports deletions and the step up to full length. All three constructors run init, which creates
 * every child in code.
 */
package com.dornero.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排 4 个数字格，输入满 4 位时回调 {@link InputCompleteListener#inputComplete()}。
 * 实际输入由覆盖在格子上的透明 EditText 接收。
 */
public class SecurityCodeView extends RelativeLayout {

    private static final int CODE_LENGTH = 4;

    private EditText editText;
    private TextView[] codeViews;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context) {
        super(context);
        init();
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayout codeRow = new LinearLayout(getContext());
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER);
        // Four 48dp square boxes with 8dp margins on each side, white border and text, and a
        // transparent fill.
        codeViews = new TextView[CODE_LENGTH];
        int size = dp(48);
        int margin = dp(8);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView codeView = new TextView(getContext());
            codeView.setGravity(Gravity.CENTER);
            codeView.setTextColor(Color.WHITE);
            codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.TRANSPARENT);
            box.setStroke(dp(1), Color.WHITE);
            box.setCornerRadius(dp(4));
            codeView.setBackgroundDrawable(box);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            codeRow.addView(codeView, params);
            codeViews[i] = codeView;
        }
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_IN_PARENT);
        addView(codeRow, rowParams);

        // Added after the row, so it lies on top of the boxes at the same height and receives taps
        // and keystrokes while its own text stays invisible.
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number input type and a length filter keep typed input to at most four characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundDrawable(null);
        editText.setLongClickable(false);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        editParams.addRule(CENTER_IN_PARENT);
        addView(editText, editParams);

        editText.addTextChangedListener(new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, compared afterwards to tell deletions from additions.
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are refreshed on every change, even without a listener.
                showCode(s.toString());
                if (inputCompleteListener == null) {
                    return;
                }
                // Any shrink, including clearEditText on non-empty text, reports
                // deleteContent(true).
                if (s.length() < lengthBefore) {
                    inputCompleteListener.deleteContent(true);
                } else if (s.length() == CODE_LENGTH && lengthBefore < CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Box i shows the i-th character; boxes past the end of the text are cleared.
            codeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * 清空输入
     */
    public void clearEditText() {
        // Goes through the TextWatcher, so the boxes empty and, if text was present and a listener
        // is set, the listener hears a deletion.
        editText.setText("");
    }

    public interface InputCompleteListener {
        /**
         * 验证码已输满
         */
        void inputComplete();

        /**
         * 删除了输入的内容
         */
        void deleteContent(boolean isDelete);
    }
}
