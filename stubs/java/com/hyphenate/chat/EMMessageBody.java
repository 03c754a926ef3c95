/* Stand-in for the Hyphenate chat SDK, which can't be had here: what a message carries. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
