/*
 * Account settings menu whose rows open password, phone-binding and mailbox-binding screens. The
 * activity is the shared click listener for the rows and the exit button; it builds an intent,
 * targets it from the clicked view's id, and starts it only when a target was set. The back arrow
 * has its own listener that closes the screen.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

/**
 * 账号管理
 */
public class IntercalateActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout modifypassword;//修改密码
    private RelativeLayout bindphone;//绑定手机
    private RelativeLayout bindweixin;//绑定微信
    private RelativeLayout bindemil;//绑定邮箱
    private RelativeLayout clearcache;//清理缓存
    private ImageView iv_back;
    private Button exit;//退出
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercalate);
        initView();
        initListener();

    }

    private void initView() {
        this.modifypassword = (RelativeLayout) findViewById(R.id.modifypassword);
        this.bindphone = (RelativeLayout) findViewById(R.id.bindphone);
        this.bindweixin = (RelativeLayout) findViewById(R.id.bindweixin);
        this.bindemil = (RelativeLayout) findViewById(R.id.bindemil);
        this.clearcache = (RelativeLayout) findViewById(R.id.clearcache);
        this.iv_back = (ImageView) findViewById(R.id.iv_back);
        this.exit = (Button) findViewById(R.id.exit);
    }

    private void initListener() {
        modifypassword.setOnClickListener(this);
        bindemil.setOnClickListener(this);
        bindphone.setOnClickListener(this);
        bindweixin.setOnClickListener(this);
        // Back gets a dedicated listener, so it never reaches the shared onClick.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearcache.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts with no target; only the password, phone and mailbox cases assign one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.modifypassword:
                intent.setClass(this, ModifyPasswordActivity.class);
                break;
            case R.id.bindphone:
                intent.setClass(this, NewPhoneActivity.class);
                break;
            case R.id.bindemil:
                intent.setClass(this, BindMailboxActivity.class);
                break;
            // WeChat binding, cache clearing and exit have no action yet, so their intent stays
            // without a component.
            case R.id.bindweixin:
                break;
            case R.id.clearcache:
                break;
            case R.id.exit:
                break;
        }
        // Only launch when a target screen was chosen
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
}
