/* Stand-in for the EaseMob chat SDK, which can't be had here: no chat server, so nothing to start. */
package com.easemob.chat;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** The app is ready to take messages (none come here: there is no server). */
    public void setAppInited() {
        appInited = true;
    }
}
