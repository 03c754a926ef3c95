/* Stand-in for the EaseMob chat SDK, which can't be had here: what a message carries. */
package com.easemob.chat;

public abstract class MessageBody {
}
