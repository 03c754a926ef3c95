/* Stand-in for the EaseMob chat SDK, which can't be had here: a command message's action. */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
