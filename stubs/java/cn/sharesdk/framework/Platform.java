/* Stand-in for ShareSDK, which can't be had here: a sign-in and share platform. The only account it can authorise
   is the one named by the system properties mojie.<platform>.id, .name and .icon (for WeChat: mojie.wechat.id, the
   user id; mojie.wechat.name, the nickname; mojie.wechat.icon, the http address of the user's picture). Once
   authorised, the account is held for the whole process, by every instance of the platform, until removeAccount. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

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

    /** The names of the platforms whose named account is authorised. */
    private static final Set<String> AUTHORISED = new HashSet<>();

    protected final Context context;
    protected PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Asks for the user's data; the answer reaches the listener later, on the main thread. */
    public abstract void showUser(String account);

    /** Shares the params; the answer reaches the listener later, on the main thread. */
    public abstract void share(ShareParams params);

    /** Whether an authorised account is held. */
    public boolean isValid() {
        synchronized (AUTHORISED) {
            return AUTHORISED.contains(getName()) && isAccountNamed();
        }
    }

    /** The authorised account's data; each is null while none is authorised. */
    public PlatformDb getDb() {
        return isValid() ? new PlatformDb(account("id"), account("name"), account("icon")) : new PlatformDb(null, null, null);
    }

    /** Whether the system properties name an account of this platform. */
    protected boolean isAccountNamed() {
        String id = account("id");
        return id != null && !id.isEmpty();
    }

    protected String account(String key) {
        return System.getProperty("mojie." + getName().toLowerCase(Locale.ROOT) + "." + key);
    }

    protected void authorise() {
        synchronized (AUTHORISED) {
            AUTHORISED.add(getName());
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public void removeAccount() {
        synchronized (AUTHORISED) {
            AUTHORISED.remove(getName());
        }
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }
}
