/*
 * Shows the about screen, whose rows open other screens through the Router library and whose
 * version row marks a pending update check. BaseActivity inflates the layout named by getLayoutId
 * and then calls initDataAfterAgent. That method finds the views before attaching listeners;
 * reversing those two calls would hand listeners to null fields. The back arrow has its own
 * listener that closes the screen, while the five rows share this activity's onClick.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.SPKit;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView version_code;
    private TextView new_version;
    private RelativeLayout version_update;
    private RelativeLayout cooperation;
    private RelativeLayout join_my;
    private RelativeLayout raiders;
    private RelativeLayout user_agreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        initView();
        initListener();
    }
    private void initView(){
        version_update= (RelativeLayout) findViewById(R.id.version_update);
        cooperation= (RelativeLayout) findViewById(R.id.cooperation);
        join_my= (RelativeLayout) findViewById(R.id.join_my);
        raiders= (RelativeLayout) findViewById(R.id.raiders);
        user_agreement= (RelativeLayout) findViewById(R.id.user_agreement);
        version_code= (TextView) findViewById(R.id.version_code);
        new_version= (TextView) findViewById(R.id.new_version);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initListener(){
        cooperation.setOnClickListener(this);
        join_my.setOnClickListener(this);
        raiders.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        version_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A Router is built for every click, and each navigation case names its target. launch
        // then runs after the switch, whatever branch was taken.
        Router router = Router.newIntent(context);
        switch (v.getId()){
            case R.id.cooperation:
                router.to(BusinessActivity.class);
                break;
            case R.id.join_my:
                router.to(JoinUsActivity.class);
                break;
            case R.id.raiders:
                router.to(MojieGonglueActivity.class);
                break;
            case R.id.user_agreement:
                router.to(AgreementActivity.class);
                break;
            case R.id.version_update:
                // The version row opens no screen; it stores true under "isUpdate" in shared
                // preferences and changes the version label to a checking message.
                SPKit.putBoolean(context,"isUpdate",true);
                version_code.setText("正在检查更新");
                break;
        }
        router.launch();
    }
}
