/* Stand-in for the EaseMob chat SDK, which can't be had here: no chat server; any login succeeds. */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final String CMD_MESSAGE_ACTION = "com.easemob.chat.CMD_MESSAGE";

    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public void updateCurrentUserNick(String nick) {
        currentUserNick = nick;
    }

    /** The broadcast action command messages would come with; nothing sends them here. */
    public String getCmdMessageBroadcastAction() {
        return CMD_MESSAGE_ACTION;
    }
}
