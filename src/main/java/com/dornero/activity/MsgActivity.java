/*
 * Shows the message layout and hands back presses to its parent activity instead of finishing
 * itself, so it relies on being embedded in a parent.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dornero.R;

/**
 * 消息页面
 */
public class MsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_activty);
    }

    /**
     * 通过将该方法中的事件消息传递给父活动父活动可以拦截处理事件
     */
    @Override
    public void onBackPressed() {
        getParent().onBackPressed();
    }
}
