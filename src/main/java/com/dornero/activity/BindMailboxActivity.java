/*
 * Settings screen with rows for changing the password, clearing the cache and logging out, plus a
 * back arrow, all handled by one onClick. The cache size shown is generated at start, and clearing
 * it through the confirmation dialog only rewrites the label. Logging out, once confirmed, runs
 * the UserKit logout, asks the application object to log out and closes the screen.
 */
package com.dornero.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.views.MagicDialog;

import java.util.Random;

public class BindMailboxActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private TextView tvCache;
    private int minCache = 0;
    private int maxCache = 10;
    private MagicDialog magicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        initView();
        initListener();
    }

    private void initView(){
        tvCache = (TextView)findViewById(R.id.tv_cache);
        // Displayed cache size is a random value, not a measured one
        int cache = new Random().nextInt(maxCache - minCache + 1) + minCache;
        // nextInt(11) gives 0 to 10: 0 shows "0.1M", 5 shows "0.5M" and 10 shows "0.10M".
        tvCache.setText(cache==0?"0.1M":"0."+cache+"M");
    }

    private void initListener(){
        findViewById(R.id.modifypassword).setOnClickListener(this);
        findViewById(R.id.clearcache).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.modifypassword :
                // A fresh intent is made on each click, so the field holds only the most recent
                // one.
                intent = new Intent();
                intent.setClass(this,VerifyPasswordActivity.class);
                startActivity(intent);
                break ;
            case R.id.clearcache :
                // Each click builds a new MagicDialog and replaces the field, and its listener is
                // attached after show, so every dialog gets its own listener.
                magicDialog = new MagicDialog(this,"清除缓存");
                magicDialog.show();
                magicDialog.setOnButtonClickListener(new MagicDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        tvCache.setText("0M");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break ;
            case R.id.exit :
                magicDialog = new MagicDialog(this,"退出登录");
                magicDialog.show();
                magicDialog.setOnButtonClickListener(new MagicDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // UserKit logs out first, then the application-wide logout runs with false
                        // and null. The dialog is dismissed before finish so it is not left
                        // attached to a closing activity.
                        UserKit.logOut(BindMailboxActivity.this);
                        MojoyApp.getInstance().logout(false,null);
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break ;
        }
    }
}
