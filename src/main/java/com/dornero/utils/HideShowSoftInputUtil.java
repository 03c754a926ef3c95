/*
 * Static helpers that hide or show the soft keyboard for an EditText through the system
 * InputMethodManager; each one does nothing if that service is not returned.
 */
package com.dornero.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隐藏软键盘，显示软键盘
 */
public class HideShowSoftInputUtil {
    /**
     * 隐藏软键盘
     *
     * @param view
     * @param mContext
     */
    public static void hideSoftKeyboard(EditText view, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is keyed by the window token of the given view, with no extra flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param view
     * @param mContext
     */
    public static void showSoftKeyboard(EditText view, Context mContext) {
        // The keyboard is requested only when the view actually takes focus, since showSoftInput
        // acts on the focused view.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        }
    }
}
