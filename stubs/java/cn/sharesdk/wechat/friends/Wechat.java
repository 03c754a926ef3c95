/* Stand-in for ShareSDK's WeChat platform, which can't be had here. When the system properties name a WeChat account
   (mojie.wechat.id, mojie.wechat.name, mojie.wechat.icon; see Platform), showUser authorises it and the listener
   gets onComplete with its data, and a share gets onComplete. With none named, sign-in and sharing never succeed:
   when the WeChat app (com.tencent.mm) is not installed the listener gets onError; when it is, the authorisation
   (or the share) is taken as not given and the listener gets onCancel. Each answer comes later, on the main
   thread. */
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

public class Wechat extends Platform {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "Wechat";
    }

    @Override
    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    @Override
    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(final int action) {
        final PlatformActionListener actionListener = listener;
        final boolean named = isAccountNamed();
        final boolean installed = isWechatInstalled();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (named && action == ACTION_USER_INFOR) {
                    authorise();
                }
                if (actionListener == null) {
                    return;
                }
                if (named) {
                    HashMap<String, Object> res = new HashMap<>();
                    if (action == ACTION_USER_INFOR) {
                        PlatformDb db = getDb();
                        res.put("openid", db.getUserId());
                        res.put("nickname", db.getUserName());
                        res.put("headimgurl", db.getUserIcon());
                    }
                    actionListener.onComplete(Wechat.this, action, res);
                } else if (!installed) {
                    actionListener.onError(Wechat.this, action,
                            new Throwable("WechatClientNotExistException: WeChat is not installed"));
                } else {
                    actionListener.onCancel(Wechat.this, action);
                }
            }
        });
    }

    private boolean isWechatInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
