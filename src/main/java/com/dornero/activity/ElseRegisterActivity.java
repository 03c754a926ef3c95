/*
 * Collects a nickname, gender and optional cropped avatar for an account whose phone, check code
 * and password come as intent extras from the previous screen, then posts them in one multipart
 * upload to the registration endpoint. Clicks go through onClick: the avatar tap opens
 * SelectPicActivity with request code 1, and its returned path is stored and previewed. The
 * confirm tap checks the name, then calls sendRequest. On a success code the returned user is
 * saved locally, a chat login starts with the user id and the hashed password, and the screen
 * moves to MainActivity.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.utils.HttpRequest;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.ImageUploadAsyncTask;
import com.dornero.utils.MD5;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserTools;
import com.dornero.view.SexDialog;
import com.dornero.views.LoadingDialog;

import java.io.File;
import java.util.HashMap;

//图片上传
public class ElseRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_name;
    private ImageView iv_back;
    private ImageView imvhead;
    /**
     * Set only in onActivityResult; while null, no avatar file is attached to the request.
     */
    private String path;
    private String phone;
    private TextView confirm;
    /**
     * Holds the "checkCode" extra, which is sent as verifyToken.
     */
    private String code;
    private String password;
    private LoadingDialog dialog;
    private TextView tv_gender;//性别
    private String name;
    private TextView tv_confirm;
    private SexDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        imvhead = (ImageView) findViewById(R.id.iv_select);
        confirm = (TextView) findViewById(R.id.confirm);
        edit_name = (EditText) findViewById(R.id.edit_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        imvhead.setOnClickListener(this);
        confirm.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Needs the launching intent to carry extras: getExtras returns null when there are none.
        phone = bundle.getString("phone");
        code = bundle.getString("checkCode");
        password = bundle.getString("password");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                // checkName also stores the field text in name, which sendRequest reads, so it
                // must run first.
                if (checkName()) {
                    sendRequest();
                }
                break;
            case R.id.tv_gender:
                sexDialog = new SexDialog(ElseRegisterActivity.this);
                sexDialog.show();
                // The positive button copies the dialog's sex text into tv_gender, which
                // sendRequest later turns into a gender code.
                sexDialog.setSexButtonListener(new SexDialog.SexButtonListener(){
                    @Override
                    public void onPositiveButton(SexDialog dialog) {
                        tv_gender.setText(dialog.getSex());
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegativeButton(SexDialog dialog) {
                        dialog.dismiss();
                    }
                });



                break;
            case R.id.iv_select:// 选择图片
                Intent intent = new Intent(ElseRegisterActivity.this,
                        SelectPicActivity.class);
                // Asks for a 480 by 480 crop; request code 1 is matched in onActivityResult.
                intent.putExtra("outX", 480);
                intent.putExtra("outY", 480);
                intent.putExtra("cropPhoto", true);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private boolean checkName() {
        boolean result = false;
        name = edit_name.getText().toString();
        // Only an exactly empty string is rejected; text of only spaces passes because nothing is
        // trimmed.
        if ("".equals(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private void sendRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        String gender = tv_gender.getText().toString().trim();
        params.put("mobile", phone);
        // MD5 is applied to the result of MD5; the same double hash is used again for the saved
        // user and the chat login.
        params.put("password", MD5.getMD5(MD5.getMD5(password)));
        params.put("nickname", name);
        params.put("gender", "2");
        params.put("verifyToken", code);
        // Same key as the put above, so this value replaces the "2": text exactly "男" gives "1",
        // and anything else, including the unchanged default label, gives "2".
        params.put("gender", (gender.equals("男") ? 1 : 2) + "");
        params.put("deviceToken", UmengUtils.getToken(ElseRegisterActivity.this));
        HashMap<String, File> files = new HashMap<String, File>();
        // Without an avatar the files map stays empty and only the text fields are uploaded.
        if (path != null) {
            files.put("files", new File(path));
        }
        // Kept in a field so both callbacks below can dismiss it.
        dialog = new LoadingDialog(ElseRegisterActivity.this);
        dialog.show();
        ImageUploadAsyncTask asyncTask = new ImageUploadAsyncTask(params, files,
                "file", "http://www.api-server.example/api/reg",
                new HttpRequest.HttpRequestListener() {
                    @Override
                    public void httpSuccess(String res) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        UserBean bean = gson.fromJson(res, UserBean.class);
                        // Code 0 means success; any other code shows the server message and keeps
                        // the user on this screen.
                        if (bean.getCode() == 0) {
                            final UserBean.User user = bean.getData();
                            // The stored user carries the same double hash that was sent at
                            // registration.
                            user.setPassword(MD5.getMD5(MD5.getMD5(password)));
                            UserTools.saveUser(ElseRegisterActivity.this, user);
                            //使用环信聊天工具
                            EMChatManager.getInstance().login("" + user.getId(), MD5.getMD5(MD5.getMD5(password)), new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    MojoyApp.getInstance().setUserName("" + user.getId());
                                    MojoyApp.getInstance().setPassword(MD5.getMD5(MD5.getMD5(password)));
                                    //环信数据同步
                                    EMChatManager.getInstance().updateCurrentUserNick(user.getNickname());
                                }

                                // A field of the callback object, so its count persists because
                                // the same object is passed back as this on each retry.
                                int retryCount;

                                @Override
                                public void onError(int code, String message) {
                                    Log.e("登录失败", message);
                                    // Counts 0 to 3 pass, so the first login is retried at most
                                    // four times: after the fourth retry fails, retryCount is 4
                                    // and the fifth error ends the retries.
                                    if (retryCount < 4) {
                                        // 重连，登录到环信聊天服务器中
                                        EMChatManager.getInstance().login("" + user.getId(),
                                                MD5.getMD5(MD5.getMD5(password)), this);
                                        retryCount++;
                                    }
                                }

                                @Override
                                public void onProgress(int arg0, String arg1) {
                                }
                            });
                            // The chat login is asynchronous, so the message and the move to
                            // MainActivity happen without waiting for it.
                            showShortMsg("登录成功");
                            // 登录成功，跳转页面
                            Intent intent = new Intent();
                            intent.setClass(ElseRegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showShortMsg(bean.getMessage());
                        }
                    }

                    @Override
                    public void httpError() {
                        // Only the loading dialog closes on failure; no message is shown and the
                        // form stays filled in for another try.
                        dialog.dismiss();
                    }
                });
        asyncTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the previous path and preview in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reads the "photo_path" extra returned by SelectPicActivity and shows that
                    // local file in the head view.
                    path = data.getStringExtra("photo_path");
                    ImageLoadUtil.displayFromSDCard(path, imvhead);
                    break;
                default:
                    break;
            }
        }
    }
}
