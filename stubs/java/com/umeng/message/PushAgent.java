/* Stand-in for Umeng push, which can't be had here: no push service; nothing to do. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    /** The device token push messages would come to: none, as the device never registers here. */
    public String getRegistrationId() {
        return "";
    }
}
