/*
 * Collects an identity number and a real name, opens a verification page in an embedded WebView,
 * and returns the page's verdict to the caller. onCreate binds the views first and then reads the
 * stored user, because initData writes the masked mobile number into a view. The first button
 * checks both fields before sendRequest hides the form and loads a URL built from the encoded
 * fields and the user's access token. The page answers through jumpAndroid via the "android"
 * bridge, which sets result code 11 with an "isOk" extra and finishes.
 */
package com.dornero.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.OtherKit;
import com.dornero.utils.UserKit;

import rx.functions.Action1;

/**
 *  zhima的activity
 */
public class SesameActivity extends BaseActivity implements View.OnClickListener {



    private EditText shenfen_num;
    private EditText et_name;
    private LinearLayout parent1;
    private LinearLayout parent2;
    private UserBean user;
    private TextView phone_num;
    private CheckBox cb_ok;
    private TextView xieyi;
    private UserBean bean;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesame);
        initViews();
        initData();
    }

    private void initData() {

        user = UserKit.getUser(this);

        bean = (UserBean) getIntent().getSerializableExtra("bean");
        if (user != null) {
            // The pattern needs three, four and four digits in a row and keeps the outer groups,
            // so "12345678901" becomes "123****8901"; a number without such a run is shown
            // unmasked.
            phone_num.setText("手机号: " + user.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        parent1 = (LinearLayout) findViewById(R.id.ll_parent1);
        parent2 = (LinearLayout) findViewById(R.id.ll_parent2);
        phone_num = (TextView) findViewById(R.id.tv_phone_num);
        shenfen_num = (EditText) findViewById(R.id.et_shenfen);
        shenfen_num.setFocusable(true);
        et_name = (EditText) findViewById(R.id.et_name);
        cb_ok = (CheckBox) findViewById(R.id.cb_ok);
        xieyi = (TextView) findViewById(R.id.tv_xieyi);


        findViewById(R.id.btn_next1).setOnClickListener(this);
        findViewById(R.id.btn_next2).setOnClickListener(this);





        //输入身份证，长度为17位时计算第十八位校验字符，若为X则自动补上
        RxTextView.textChanges(shenfen_num).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence s) {
                // Only the 17-character state triggers the check, and only an X check character is
                // appended; a digit check character is left for the user to type. The setText
                // below fires this listener again with length 18, so it does not append twice.
                if (s.length() == 17) {
                    if (OtherKit.calculateID(s.toString().toCharArray()).equals("X")) {
                        shenfen_num.setText(s.toString() + "X");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next1:
                // Both fields are trimmed before the empty check, so whitespace-only input counts
                // as empty; sendRequest runs only when both are filled.
                if (TextUtils.isEmpty(shenfen_num.getText().toString().trim())) {
                    Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    showLongMsg("请输入真实姓名");
                } else {
                    sendRequest();

                }
                break;
        }
    }


    private void sendRequest() {
        parent1.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // The card number and name go through Uri.encode so spaces and non-ASCII characters
        // survive in the query; user must be non-null here because its token is read directly.
        String url = "http://service.example/api/verify/getZhiMaUrl?cardNo=" + Uri.encode(shenfen_num.getText().toString().trim()) +
                "&name=" + Uri.encode(et_name.getText().toString().trim()) + "&wareId=" + 0 + "&acc_token=" + user.getAcc_token();
        webView.loadUrl(url);
        // Exposes this activity to page scripts under the name "android"; only methods annotated
        // with JavascriptInterface, here jumpAndroid, are callable from the page.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String URL)
            {

                // Every navigation is loaded inside the same WebView rather than handed to an
                // external app; returning true tells the WebView the load was already handled.
                view.loadUrl(URL);
                return true;
            }
        });
    }




    @JavascriptInterface //仍然必不可少
    public void jumpAndroid(final String mag) {
        // Bridge calls arrive off the UI thread, while WebView and activity calls below must run
        // on it.
        runOnUiThread(new Runnable() {
            public void run() {
                String current = webView.getUrl();
                // The call is ignored while no page is loaded or the shown page is on another
                // host, so only the verification service's pages can end this screen.
                if (current == null || !"service.example".equals(Uri.parse(current).getHost())) {
                    return;
                }
                if (!TextUtils.isEmpty(mag)) {
                    // "1" means success; any other non-empty value reports failure, and an empty
                    // or null value leaves the screen open.
                    if ("1".equals(mag)) {
                        webView.destroy();
                        webView.setVisibility(View.GONE);
                        Toast.makeText(SesameActivity.this, "开通成功", Toast.LENGTH_SHORT).show();
                        // putExtra returns the launching intent itself, so the caller gets back
                        // its original extras plus isOk.
                        Intent intent = getIntent().putExtra("isOk", true);
                        UserKit.getUser(SesameActivity.this).setZhimaStatus(1);
                        UserKit.saveUser(SesameActivity.this, user);
                        setResult(11, intent);
                        finish();

                    } else {
                        Intent intent = getIntent().putExtra("isOk", false);
                        setResult(11, intent);
                        finish();
                    }
                }


            }

        });
    }




}
