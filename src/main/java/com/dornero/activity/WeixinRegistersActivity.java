/*
 * Shows the WeChat registration layout with a back icon and a confirm text. Both use this activity
 * as their click listener, but onClick only handles the back icon, which finishes the screen.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.R;

/**
 * @desc 微信注册界面
 */
public class WeixinRegistersActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout ll_frame;
    private TextView tv_confirm;
    private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_registers);
        initView();
        initListener();
    }

    private void initView()
    {
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void initListener()
    {
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on tv_confirm match no case and do nothing.
        switch (v.getId()){
            case R.id.iv_back: //点击返回按钮
                finish();
                break;
        }
    }


}
