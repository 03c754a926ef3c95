/*
 * Copies plain text to the system clipboard through the application instance, so it needs no
 * caller context; the clip's label is the fixed word text.
 */
package com.dornero.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dornero.MojoyApp;

/**
 * 剪贴板
 */
public class ClipBoardUtils {

    /**
     * 把文字复制到剪贴板
     */
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) MojoyApp.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
