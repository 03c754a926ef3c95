/*
 * Binds a phone number to the currently stored user, sending that user's acc_token along with it.
 * The send link requests an SMS code with type 2, and on success a CountDownHelper on tv_send runs
 * for 60 seconds. Confirm checks phone, code and password in that order and POSTs them with the
 * password hashed twice by MD5. On status 0 it saves the returned user, marks the binding as done,
 * and opens MainActivity. If the screen is destroyed before a successful bind, onDestroy logs the
 * user out, so leaving unbound signs out.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.NormalBean1;
import com.dornero.beans.UserBean;
import com.dornero.utils.MD5;
import com.dornero.utils.ToastUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.CountDownHelper;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 绑定手机号界面
 */
public class WeChatPhoneActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout ll_frame;
    private TextView tv_confirm;
    private ImageView iv_back;
    private TextView tv_send;
    private EditText edit_phone;
    private EditText edit_code;
    private EditText edit_password;
    private String checkCode;
    private String phone;
    private String password;
    /**
     * Stays false until the bind request returns status 0; onDestroy reads it to decide whether to
     * log out.
     */
    private boolean isCheck=false;
    private LoadingDialog dialog;
    private CountDownHelper countDownHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registers);
        // The views must be found first, because the listeners and the countdown helper use
        // tv_send and the other fields.
        initView();
        initListener();
        initDate();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the countdown so it stops updating tv_send once the activity is gone.
        if(countDownHelper != null){
            countDownHelper.cancel();
        }
        // Any exit without a successful bind, whether by back, iv_back or the system, logs the
        // user out and shows a toast.
        if(!isCheck){
            UserTools.logOut(WeChatPhoneActivity.this);
            ToastUtil.showToast(this,"没有绑定手机号，请绑定手机号后重试");
        }
    }

    private void initDate()
    {
        // 60000 ms total with 1000 ms steps, driving the tv_send label.
        countDownHelper=new CountDownHelper(60000,1000,tv_send);
    }

    private void initView()
    {
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send = (TextView) findViewById(R.id.tv_send);
        edit_phone= (EditText) findViewById(R.id.edit_phone);
        edit_code= (EditText) findViewById(R.id.edit_code);
        edit_password= (EditText) findViewById(R.id.edit_password);
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定手机号");
    }

    private void initListener()
    {
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }


    private void checkCode()
    {
        // The && chain short-circuits, so only the first failing check shows its toast; e.g. an
        // empty phone never reaches the code check. Each check also stores its input in phone,
        // checkCode or password, and the request below uses those fields.
        if(checkPhone()&&checkCheckCode()&&checkPassword()){
            // A new dialog is created on every confirm, and both callbacks dismiss it.
            dialog=new LoadingDialog(this);
            dialog.show();
            Map<String,String> params=new HashMap<>();
            params.put("mobile", phone);
            params.put("code",checkCode);
            // Uses the token of the user already saved by UserTools.
            params.put("acc_token", UserTools.getUser(this).getAcc_token());
            // The password is hashed and then that hash is hashed again before sending.
            params.put("password", MD5.getMD5(MD5.getMD5(password)));
            VolleyTool.post("http://www.server.example/api/3rd/bind", params,
                    new VolleyTool.HTTPListener()
                    {
                        @Override
                        public <T> void onResponse(T response, int requestCode)
                        {
                            dialog.dismiss();
                            UserBean userBean = (UserBean) response;
                            if (userBean.getCode() == 0)
                            {
                                // Replaces the stored user with the data the server returned for
                                // the bound account.
                                UserTools.saveUser(WeChatPhoneActivity.this, userBean.getData());
                                Intent intent=new Intent(WeChatPhoneActivity.this,MainActivity.class);
                                // Must be set before finish, so that onDestroy sees the bind as
                                // done and does not log out.
                                isCheck=true;
                                startActivity(intent);
                                finish();
                            } else
                            {
                                Toast.makeText(WeChatPhoneActivity.this,
                                        userBean.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error, int requestCode)
                        {
                            dialog.dismiss();
                            ToastUtil.showToast(WeChatPhoneActivity.this,"服务器忙,请稍后再试");
                        }
                    }, 0, UserBean.class);

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.iv_back: //点击返回按钮
                finish();
                break;
            case R.id.tv_confirm: //点击确认按钮
                checkCode();
                break;
            case R.id.tv_send: //发送短信验证码
                // Sending a code needs only a valid phone; type "2" and a fixed channel "1" are
                // sent every time.
                if(checkPhone()){
                    Map<String,String> params=new HashMap<>();
                    params.put("mobile",phone);
                    params.put("type","2");
                    params.put("channel","1");
                    VolleyTool.get("http://www.server.example/api/sms_get", params,
                            new VolleyTool.HTTPListener()
                            {
                                @Override
                                public <T> void onResponse(T response, int requestCode)
                                {
                                    NormalBean1 normalBean1= (NormalBean1) response;
                                    if(normalBean1.getCode()==0){
                                        ToastUtil.showToast(WeChatPhoneActivity.this,"短信已发送到您的手机,请查收");
                                        // The countdown starts only after the server confirms the
                                        // SMS was sent.
                                        countDownHelper.start();
                                    }else{
                                        ToastUtil.showToast(WeChatPhoneActivity.this,normalBean1.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error, int requestCode)
                                {
                                    ToastUtil.showToast(WeChatPhoneActivity.this,"服务器忙,请稍后重试");
                                }
                            }, 1, NormalBean1.class);
                }
                break;
        }
    }

    /**
     * 检验手机号码
     */
    private boolean  checkPhone(){
        boolean tag=false;
        phone= edit_phone.getText().toString();
        // Only shorter entries are rejected; e.g. 10 characters fails, while 11 or more pass.
        if(("").equals(phone)){
            ToastUtil.showToast(this,"手机号不能为空");
        }else if(phone.length()<11){
            ToastUtil.showToast(this,"请正确填写手机号码");
        }else {
            tag=true;
        }
        return tag;
    }

    /**
     * 检验验证码
     */
    private boolean checkCheckCode(){
        boolean tag;
        // Any non-empty code passes, whatever its length.
        checkCode= edit_code.getText().toString();
        if(("").equals(checkCode)){
            ToastUtil.showToast(this,"验证码不能为空");
            tag=false;
        }else{
            tag=true;
        }
        return  tag;
    }

    /**
     * 密码验证
     */
    private boolean checkPassword(){
        boolean tag=false;
        password= edit_password.getText().toString();
        if(("").equals(password)){
            ToastUtil.showToast(this,"密码不能为空");
        }
        else if(password.length()<6){
            ToastUtil.showToast(this,"密码不能低于6位数");
        }else{
            tag=true;
        }
        return tag;
    }

}
