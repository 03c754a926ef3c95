/* Stand-in for ShareSDK, which can't be had here: a sign-in and share platform that never holds an authorised
   account. */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share: a title, a text and a picture. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    protected final Context context;
    protected PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Asks for the user's data; the answer reaches the listener later, on the main thread. */
    public abstract void showUser(String account);

    /** Shares the params; the answer reaches the listener later, on the main thread. */
    public abstract void share(ShareParams params);

    /** Whether an authorised account is held: never here. */
    public boolean isValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public void removeAccount() {
    }

    public void removeAccount(boolean removeCookie) {
    }
}
