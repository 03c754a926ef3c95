/*
 * Collects a phone number, an SMS code and a password for registration, and drives two server
 * calls through VolleyTool. The send button checks the phone, requests an SMS code and, on
 * success, starts the countdown bound to tv_send. The confirm button checks all three fields, asks
 * the server to verify the code and, on success, sets the isRegister flag and opens
 * ElseRegisterActivity with the phone, the server's data value and the password. The check methods
 * also copy the typed text into the phone, checkCode and password fields, so they must run before
 * any request reads those fields.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.NormalBean1;
import com.dornero.download.SpUtils;
import com.dornero.utils.VolleyTool;
import com.dornero.views.CountDownHelper;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElseRegistersActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_confirm;
    private TextView tv_send;
    private CountDownHelper countDownHelper;
    private EditText edit_phone;
    private String phone;
    private EditText edit_code;
    private EditText edit_password;
    private String checkCode;
    private String password;
    private LoadingDialog dialog;
    private String data;
    private LinearLayout ll_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registers);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Built after initView so tv_send is already found; start() is called only after a
        // successful SMS request and cancel() in onDestroy.
        countDownHelper = new CountDownHelper(60000, 1000, tv_send);
    }

    private void initView() {
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send = (TextView) findViewById(R.id.tv_send);
        edit_phone= (EditText) findViewById(R.id.edit_phone);
        edit_code= (EditText) findViewById(R.id.edit_code);
        edit_password= (EditText) findViewById(R.id.edit_password);


    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);

    }

    private void checkCode() {
        // The && short-circuits, so only the first failing check shows its toast and refreshes its
        // field; with an empty phone, checkCode and password keep whatever the last call stored.
        if(checkPhone()&&checkCheckCode()&&checkPassword()){
            dialog = new LoadingDialog(ElseRegistersActivity.this);
            dialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);//手机号码
            params.put("code", checkCode);//验证码
            // Same type value "0" as the SMS request in onClick.
            params.put("type", "0");//注册
            // Tag 0 and no bean class are passed here, so the callback treats the response as text
            // and parses it as JSON itself, unlike the send path.
            VolleyTool.get("http://www.api-server.example/api/sms_verify", params, new VolleyTool.HTTPListener() {
                @Override
                public <T> void onResponse(T response, int tag) {

                    // Dismissed first so the dialog closes whatever the response contains.
                    dialog.dismiss();
                    String responseText = response.toString();
                    try {
                        JSONObject obj = new JSONObject(responseText);
                        int code = obj.getInt("code");
                        final String message = obj.getString("message");
                        // A missing code, message or data key throws JSONException, which the
                        // empty catch below ignores, so the screen just returns to its form with
                        // no message.
                        data = obj.getString("data");
                        if (code == 0) {
                            SpUtils.getInstance(ElseRegistersActivity.this).putBoolean("isRegister", true);
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            // The checkCode extra carries the server's data value, not the code
                            // the user typed.
                            intent.putExtra("checkCode", data);
                            intent.putExtra("password", password);
                            intent.setClass(ElseRegistersActivity.this, ElseRegisterActivity.class);
                            startActivity(intent);
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    Toast.makeText(ElseRegistersActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error, int tag) {
                    // Both outcomes dismiss the dialog created in checkCode before anything else.
                    dialog.dismiss();
                    Toast.makeText(ElseRegistersActivity.this, "服务器忙,请稍微再试", Toast.LENGTH_SHORT).show();
                }
            }, 0, null);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initListener reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                checkCode();
                break;
            case R.id.tv_send://验证码

                    // checkPhone stores the typed number in phone, which the params below read.
                    if(checkPhone()){
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mobile", phone);
                        params.put("type", "0");
                        params.put("channel", "1");
                        // Tag 1 and NormalBean1.class are passed, and onResponse casts the
                        // response to NormalBean1 to read its code and message.
                        VolleyTool.get("http://www.api-server.example/api/sms_get", params, new VolleyTool.HTTPListener() {

                            @Override
                            public <T> void onResponse(T response, int tag) {
                                final NormalBean1 bean = (NormalBean1) response;
                                if (bean.getCode() == 0) {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(ElseRegistersActivity.this, "短信已发送到您的手机,请查收", Toast.LENGTH_SHORT).show();
                                            // The countdown starts only when the server answers
                                            // code 0, so a rejected request leaves tv_send ready
                                            // for another try.
                                            countDownHelper.start();
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(ElseRegistersActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                            }

                            @Override
                            public void onErrorResponse(VolleyError arg0, int arg1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ElseRegistersActivity.this, "服务器忙,请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }, 1, NormalBean1.class);
                    }




                break;
        }
    }

    /**
     * Rejects an empty entry, then anything shorter than 11 characters; a 10-character entry shows
     * the second toast, while 11 or more characters pass, and no trimming is applied.
     */
    private boolean checkPhone() {
        boolean result = false;
        phone = edit_phone.getText().toString();
        if("".equals(phone)){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }else if(phone.length()<11){
            Toast.makeText(this, "请正确填写手机号码", Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }
    /**
     * Trimmed before the test, so an entry of only spaces counts as empty; any other non-empty
     * text passes with no length rule.
     */
    private boolean checkCheckCode() {
        boolean result = false;
        checkCode = edit_code.getText().toString().trim();
        if("".equals(checkCode)&& TextUtils.isEmpty(checkCode)){
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }
    /**
     * Not trimmed: "12345" fails the 6-character minimum and "123456" passes.
     */
    private boolean checkPassword() {
        boolean result = false;
        password = edit_password.getText().toString();
        if("".equals(password)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else if(password.length()<6){
            Toast.makeText(this, "密码不能低于6位数", Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }


}
