/*
 * Verifies a phone number with an SMS code and then opens the password reset screen. The send
 * button requests a code by GET with the phone and a rising channel number, and a 60-second
 * countdown starts only after the server reports success. The OK button checks the phone and code
 * lengths and POSTs them for verification. On status 0 it passes the phone and the server's data
 * string to ForgotPasswordActivity and closes itself. The phone is kept in a field because the
 * async callback reads it after the click handler returns.
 */
package com.dornero.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.NormalBean1;
import com.dornero.utils.VolleyTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerticalCodeActivity extends BaseActivity implements View.OnClickListener
{
    private Button      btn_send;
    private String      phone;
    private String      code;
    /**
     * Postfix-incremented on every send that passes the phone check, whether or not the request
     * succeeds, so the first request sends "1" and the second sends "2".
     */
    int channel = 1;
    /**
     * Runs 60000 ms with a tick every 1000 ms, so the label counts down about 59, 58, and so on;
     * e.g. 59400 ms left divides to 59.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            btn_send.setText(millisUntilFinished / 1000 + "");
            btn_send.setEnabled(false);// 倒计时期间发送按钮不可点击
            btn_send.setTextColor(Color.GRAY);
        }

        @Override
        public void onFinish()
        {
            // Restores the label, enabled state and colour that onTick changed, so the user can
            // request another code.
            btn_send.setText("发送");
            btn_send.setEnabled(true);
            btn_send.setTextColor(Color.BLACK);
        }
    };
    private ImageView   ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_code);
        // No reference to the OK button is kept; the phone and code inputs are looked up again on
        // each click through getEtPhone and getEtCode.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_ok: // 点击按钮并跳转新密码设置页面
                // Stored in the field because the verify callback puts this value into the intent
                // extra later.
                phone = getEtPhone().getText().toString();
                // Counts characters, not digits; e.g. a 10-character entry is rejected and only
                // exactly 11 passes.
                if (TextUtils.isEmpty(phone) || phone.length() != 11)
                {
                    showShortMsg("请输入正确的手机号");
                    break;
                }
                code = getEtCode().getText().toString();
                // The code must be exactly 4 characters long.
                if (TextUtils.isEmpty(code) || code.length() != 4)
                {
                    showShortMsg("请输入正确的验证码");
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone + "");
                params.put("code", code + "");
                params.put("type", "1");
                // This listener turns the response into text with toString and parses the JSON
                // itself, unlike the send request, which casts to NormalBean1.
                VolleyTool.post("http://www.server.example/api/sms_verify", params,
                        new VolleyTool.HTTPListener()
                        {
                            @Override
                            public <T> void onResponse(T response, int requestCode)
                            {
                                String s = response.toString();
                                JSONObject obj;
                                try
                                {
                                    obj = new JSONObject(s);
                                    // This local code shadows the field code; a server status of 0
                                    // means the code was accepted.
                                    int code = obj.getInt("code");
                                    String message = obj.getString("message");
                                    if (code == 0)
                                    {
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", phone);
                                        // The server's data string goes to the next screen as the
                                        // checkCode extra.
                                        intent.putExtra("checkCode", obj.getString("data"));
                                        intent.setClass(VerticalCodeActivity.this, ForgotPasswordActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this screen, so going back from the
                                        // reset screen skips it.
                                        finish();
                                    }else
                                    {
                                        Toast.makeText(VerticalCodeActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e)
                                {
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error, int requestCode)
                            {
                                Toast.makeText(VerticalCodeActivity.this, "服务器忙,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }, 0, null);
                break;

            case R.id.btn_send: // 点击发送验证码
                phone = getEtPhone().getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11)
                {
                    showShortMsg("请输入正确的手机号");
                    break;
                }
                Map<String, String> smsParams = new HashMap<>();
                smsParams.put("mobile",phone);
                smsParams.put("type","1");
                // The current channel value is sent and then incremented.
                smsParams.put("channel",channel++ + "");
                VolleyTool.get("http://www.server.example/api/sms_get", smsParams,
                        new VolleyTool.HTTPListener()
                        {
                            @Override
                            public <T> void onResponse(T response, int requestCode)
                            {
                                NormalBean1 normalBean = (NormalBean1) response;
                                if (normalBean.getCode() == 0)
                                {
                                    Toast.makeText(VerticalCodeActivity.this, "短信已发送到您的手机,请查收", Toast
                                            .LENGTH_SHORT).show();
                                    // The countdown starts only on success, so a rejected send
                                    // leaves the button enabled for another try.
                                    closeSend();
                                } else
                                {
                                    Toast.makeText(VerticalCodeActivity.this, normalBean.getMessage(), Toast
                                            .LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error, int requestCode)
                            {
                                Toast.makeText(VerticalCodeActivity.this, "服务器忙,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }, 1, NormalBean1.class);
                break;
            default:
                break;
        }
    }

    private void closeSend()
    {
        timer.start();
    }

    /**
     * Looks up the view on every call instead of caching it.
     */
    private EditText getEtPhone()
    {
        return (EditText) findViewById(R.id.et_phone);
    }

    private EditText getEtCode()
    {
        return (EditText) findViewById(R.id.et_code);
    }
}
