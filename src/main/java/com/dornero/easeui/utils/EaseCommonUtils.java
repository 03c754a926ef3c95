/*
 * Turns a chat message into the short text that a conversation list shows: for text messages, this
 * is the body text.
 */
package com.dornero.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    /**
     * 会话列表中显示的消息摘要
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            // Every other message type yields an empty digest.
            default:
                return "";
        }
    }
}
