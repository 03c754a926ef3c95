/* Stand-in for the Hyphenate chat SDK, which can't be had here: the options init takes (none are read here). */
package com.hyphenate.chat;

public class EMOptions {
}
