/*
 * Wraps the given text in a plain Spannable without changing it, so callers that expect smiley
 * spans get the text as it is.
 */
package com.dornero.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {

    /**
     * 表情文字转为可显示的文本（本应用的消息只有文字）
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
