/*
 * Runs the first-launch entry screen: WeChat sign-in through ShareSDK, or moving on to phone
 * registration, login or guest entry. A WeChat tap sets isAuthorizing and calls weChatLogin. If no
 * authorized user is cached, ShareSDK authorizes and reports back through onComplete, onError or
 * onCancel. Those callbacks post messages to UIHandler, so handleMessage acts on them in this
 * activity. Once a user id is cached, a background thread downloads the avatar into wechatImage,
 * and the LOGIN message then makes login() send it with the user's id and name. isAuthorizing and
 * loadingDialog are shared by every step and reset on the failure paths.
 */
package com.dornero.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.utils.HttpRequest;
import com.dornero.utils.ImageUploadAsyncTask;
import com.dornero.utils.ToastUtil;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserTools;
import com.dornero.views.LoadingDialog;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class FirstRegisterActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener,Handler.Callback {


    /**
     * Message codes handled by handleMessage; MSG_USERID_FOUND is accepted there but does nothing.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR= 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private TextView enter;
    private LinearLayout weixinRegister;
    /**
     * Avatar directory on external storage, built once when the class loads; saveFile writes into
     * it and login() reads the same path back.
     */
    public static final String wechatImage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wechatImage/";//微信头像


    private LoadingDialog loadingDialog;

    private TextView elseRegister;
    private TextView longins;
    private String mFileName= "wechat.jpg";
    /**
     * Blocks a second authorization while one is running. It is set on the WeChat tap and cleared
     * on cancel, error, upload failure, a non-zero server code, or before opening the
     * phone-binding screen.
     */
    private boolean isAuthorizing = false; // 是否正在授权

    /**
     * Dismisses a loading dialog still showing when the activity returns to the foreground, for
     * instance after a cancelled authorization, since MSG_AUTH_CANCEL does not dismiss it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_register);
        setHasTitle(false);

        ShareSDK.initSDK(this);
        initView();
        initListener();
        // Clears any cached WeChat authorization, so the first tap goes through a fresh
        // authorization instead of the cached-user branch of weChatLogin.
        new Wechat(this).removeAccount();
    }

    private void initView() {
        weixinRegister= (LinearLayout) findViewById(R.id.weixinRegister);
        elseRegister= (TextView) findViewById(R.id.else_register);
        longins= (TextView) findViewById(R.id.longins);
        enter= (TextView) findViewById(R.id.enter);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    private void initListener() {
        weixinRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAuthorizing) {
                    loadingDialog.show();
                    isAuthorizing = true;
                    weChatLogin(new Wechat(FirstRegisterActivity.this));
                }  else {
                    ToastUtil.showToast(FirstRegisterActivity.this, "正在授权中，请稍后");
                }

            }
        });
        elseRegister.setOnClickListener(this);
        longins.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    /**
     * Handles the three text links; each opens its screen and then finishes this one. Guest entry
     * clears any saved user through UserTools.logOut before opening MainActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.else_register:
                //手机号
                intent.setClass(this, ElseRegistersActivity.class);
                break;
            case R.id.longins:
                //登录
                intent.setClass(this, LoginActivity.class);
                break;
            case R.id.enter:
                //直接进入
                UserTools.logOut(this);
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }


    /**
     * 微信登录
     * @param weChat
     */
    private void weChatLogin(Platform weChat) {
        // Works in two passes. With a valid authorization and a cached user id it goes straight to
        // the avatar download. Otherwise it asks ShareSDK for user info, and onComplete later
        // routes back here through MSG_LOGIN, which this time takes the first branch.
        if (weChat.isValid()) {
            String userId = weChat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String filePath = weChat.getDb().getUserIcon();
                // The download does network I/O, so it runs on its own thread, and MyRunnable
                // posts the next step back through UIHandler.
                new Thread(new MyRunnable(filePath)).start();

                return ;
            }
        }
        weChat.setPlatformActionListener(this);
        weChat.SSOSetting(true);
        weChat.showUser(null);
    }

    /**
     * Downloads the avatar at filePath, saves it as mFileName, then posts LOGIN. Any exception
     * from the URL, connection, decode or file write posts MSG_AUTH_ERROR instead, which dismisses
     * the dialog.
     */
    class MyRunnable implements Runnable {
        private String filePath;

        public MyRunnable(String filePath) {
            this.filePath = filePath;
        }
        @Override
        public void run() {
            try {
                Bitmap mBitmap= BitmapFactory.decodeStream(getImageStream(filePath));
                saveFile(mBitmap, mFileName);
                UIHandler.sendEmptyMessage(LOGIN, FirstRegisterActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, FirstRegisterActivity.this);
            }
        }
    }

    /**
     * 下载图片
     * @param path
     * @return
     * @throws Exception
     */
    public InputStream getImageStream(String path) throws Exception {
        // Opens a GET with a 5-second connect timeout (5 * 1000 ms) and returns the body stream
        // only on HTTP 200; any other status returns null.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * 保存图片
     * @param bm
     * @param fileName
     * @throws IOException
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // mkdir creates only the last path segment, so the parent external storage directory must
        // already exist.
        File dirFile = new File(wechatImage);
        if (!dirFile.exists())
            dirFile.mkdir();

        // Each download overwrites the same file, so only the latest avatar is kept, stored as
        // JPEG at quality 80.
        File myCaptureFile = new File(wechatImage + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }


    /** 授权成功 **/

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Only the user-info action counts. MSG_AUTH_COMPLETE shows a progress toast, and login
        // then posts MSG_LOGIN so the second pass of weChatLogin runs from handleMessage.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), stringObjectHashMap);
        }
    }


    /** 授权错误 **/
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Error and cancel only post messages; handleMessage resets isAuthorizing so the WeChat
        // button works again.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }


    /**
     * Posts MSG_LOGIN carrying the platform name in msg.obj. handleMessage then reruns
     * weChatLogin, which reads the user id from the platform's stored data instead.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Logger.i(plat);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_USERID_FOUND:
                break;
            case MSG_LOGIN:
                weChatLogin(new Wechat(this));
                break;
            case MSG_AUTH_CANCEL:
                ToastUtil.showToast(this, "授权操作已取消");
                isAuthorizing = false;
                break;
            case MSG_AUTH_ERROR:
                ToastUtil.showToast(this, "授权操作遇到错误");
                // The error path dismisses the dialog and re-enables the button; the cancel path
                // above only resets the flag.
                loadingDialog.dismiss();
                isAuthorizing = false;
                break;
            case MSG_AUTH_COMPLETE:
                ToastUtil.showToast(this, "授权成功，正在跳转登录操作…");
                break;
            case LOGIN:
                login();
                break;
        }

        return false;
    }

    /**
     * Kept apart from the MSG_* values 1 to 5, so handleMessage can tell the finished avatar
     * download apart from authorization events.
     */
    private static final int LOGIN = 7;
    /**
     * Builds the request from the WeChat data ShareSDK has stored: usid is the platform user id,
     * name the user name, and deviceToken comes from UmengUtils. The avatar saved by MyRunnable
     * goes under the key "files", and ImageUploadAsyncTask sends both maps.
     */
    private void login() {
        Platform platform = new Wechat(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("usid",  platform.getDb().getUserId());
        params.put("name",platform.getDb().getUserName());
        params.put("deviceToken", UmengUtils.getToken(this));
        HashMap<String, File> files = new HashMap<String, File>();
        // Resolves to wechatImage plus "wechat.jpg", the same file saveFile wrote.
        String userIcon = wechatImage + mFileName;
        if(userIcon != null){
            files.put("files", new File(userIcon));
        }


        new ImageUploadAsyncTask(params, files, "file", "http://www.mojoy.cc/api/3rd/wx_login", new HttpRequest.HttpRequestListener() {
            @Override
            public void httpError() {
                loadingDialog.dismiss();
                isAuthorizing = false;
            }

            @Override
            public void httpSuccess(String str) {
                loadingDialog.dismiss();
                Logger.i(str);
                Gson gson = new Gson();
                final UserBean entity = gson.fromJson(str, UserBean.class);
                // Code 0 means success. The user is saved and then read back through UserTools, so
                // the chat login below uses the stored id and password.
                if (entity.getCode() == 0) {
                    Logger.i("<--------wechat-------->" + entity.getData().getAcc_token());
                    UserTools.saveUser(FirstRegisterActivity.this, entity.getData());
                    final UserBean.User user = UserTools.getUser(FirstRegisterActivity.this);
                    // 登录环信
                    EMChatManager.getInstance().login("" + user.getId(), user.getPassword(), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            Logger.i("Login Success");
                            MojoyApp.getInstance().setUserName("" + user.getId());
                            MojoyApp.getInstance().setPassword(user.getPassword());
                            EMChatManager.getInstance().updateCurrentUserNick(user.getNickname());
                            Logger.i("环信登录成功 " + "用户id为：" + user.getId() + "  ");
                        }
                        @Override
                        public void onProgress(int progress, String status) {
                        }
                        @Override
                        public void onError(int code, String message) {
                            Logger.e("环信登录失败",message);
                        }
                    });
                    // A user with no mobile number goes to the phone-binding screen, and anyone
                    // else goes to MainActivity. In both cases this screen finishes.
                    if (TextUtils.isEmpty(UserTools.getUser(FirstRegisterActivity.this).getMobile())) {
                        Intent intent = new Intent(FirstRegisterActivity.this ,WeChatPhoneActivity.class);
                        isAuthorizing = false;
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FirstRegisterActivity.this ,MainActivity.class);
                        startActivity(intent);
                    }

                    finish();

                } else {
                    ToastUtil.showToast(FirstRegisterActivity.this, entity.getMessage());
                    isAuthorizing = false;
                }
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK();
    }
}
