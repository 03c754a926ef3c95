/*
 * Shows a centered dialog built from the dialog_stu layout, sized to 78% of the screen width with
 * wrap-content height, and passes taps on its two clickable areas to one registered callback.
 * Callers register that callback with setOnClickValidete. Both areas hand over their own view id,
 * so the callback tells them apart by id. Taps that arrive before a callback is set are ignored.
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

import com.dornero.R;

public class StudentDialog extends Dialog {
    private OnClickValidete listener;

    public StudentDialog(Context context) {
        this(context, 0);
    }

    /**
     * The themeResId argument is not used; the dialog always takes the magic_Dialog style.
     */
    public StudentDialog(Context context, int themeResId) {
        super(context, R.style.magic_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stu);
        // For example, a 1080-pixel-wide display gives a dialog width of (int)(1080 × 0.78) = 842
        // pixels, with the fraction truncated.
        setDialogSize(0.78);
        findViewById(R.id.ll_validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.clickValidate(view.getId());
            }
        });
        findViewById(R.id.ll_sesame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.clickValidate(view.getId());
            }
        });

    }

    public void setOnClickValidete(OnClickValidete listener) {
        this.listener = listener;
    }

    public void setDialogSize(double percent) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display play = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        play.getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * percent); // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        onWindowAttributesChanged(params);
        window.setAttributes(params);
    }

    /**
     * 点击验证的接口
     *
     */
    public interface OnClickValidete {
        /**
         * Receives the id of the tapped view, either R.id.ll_validate or R.id.ll_sesame.
         */
        void clickValidate(int type);
    }
}
