/*
 * Holds process-wide state for the app: when Android creates the Application, onCreate stores the
 * instance and application context in static fields, then starts the image loader with default
 * settings and the Hyphenate chat client. Other code reaches this state through getInstance(),
 * which returns null until onCreate has run. The login name, password, student-verification flag
 * and MainActivity reference live only in memory, so they reset when the process dies. logout
 * clears the name and password, then hands off to the chat client's logout.
 */
package com.dornero;

import android.app.Application;
import android.content.Context;

import com.dornero.activity.MainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 魔借的 Application：启动时初始化图片加载与环信，保存当前登录的环信用户。
 */
public class MojoyApp extends Application {

    private static MojoyApp instance;
    private static Context context;

    private String userName;
    private String password;
    //学生认证是否已通过（认证页返回后由借用页读取）
    private boolean pass;
    private MainActivity mainActivity;

    public static MojoyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EMClient.getInstance().init(this, null);
    }

    public Context getContext() {
        return context;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * 退出环信登录
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // These are cleared before the chat logout starts, so getUserName() returns null even if
        // the callback later reports a failure.
        userName = null;
        password = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
