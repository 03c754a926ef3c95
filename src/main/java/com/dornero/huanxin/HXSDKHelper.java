/*
 * Holds one shared HXSDKHelper whose Notifier clears the app's new-message notification.
 */
package com.dornero.huanxin;

import android.app.NotificationManager;
import android.content.Context;

import com.dornero.MojoyApp;

/**
 * 环信帮助类：持有新消息通知
 */
public class HXSDKHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final HXSDKHelper instance = new HXSDKHelper();

    private final Notifier notifier = new Notifier();

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public static class Notifier {

        /**
         * Only a notification posted with this same id is removed by reset.
         */
        private static final int NOTIFY_ID = 341;

        /**
         * 回到前台时清除新消息通知
         */
        public void reset() {
            // Reaches the system service through the application instance, so it depends on
            // MojoyApp.getInstance() being available.
            NotificationManager manager = (NotificationManager) MojoyApp.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NOTIFY_ID);
        }
    }
}
