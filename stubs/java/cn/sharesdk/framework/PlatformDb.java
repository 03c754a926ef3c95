/* Stand-in for ShareSDK, which can't be had here: the authorised account's data; no account is ever
   authorised here, so each is null. */
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
