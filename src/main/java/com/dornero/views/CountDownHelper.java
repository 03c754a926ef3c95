package com.dornero.views;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dornero.MojoyApp;
import com.dornero.R;

public class CountDownHelper extends CountDownTimer {
    private TextView textView;

    @Deprecated
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, null);
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setTextColor(MojoyApp.getInstance().getResources().getColor(R.color.hint_text_color));
        textView.setText(millisUntilFinished / 1000 + "S后重新发送");
        textView.setEnabled(false);
    }

    @Override
    public void onFinish() {
        textView.setTextColor(MojoyApp.getInstance().getResources().getColor(R.color.text_color_red));
        textView.setText("重新发送验证码");
        textView.setEnabled(true);
    }
}
