/*
 * Shows a static text page: initDataAfterAgent fills the title bar from getPageTitle() and the
 * body from initText(), and the back button finishes the screen. Subclasses override only those
 * two methods to reuse the screen, as MojieGonglueActivity does.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

/**
 * 用户协议；魔借攻略也是这样一页标题加文字（{@link MojieGonglueActivity}）
 */
public class AgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText(getPageTitle());
        ((TextView) findViewById(R.id.agreement_content)).setText(initText());
        findViewById(R.id.title_func_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This hook is read once in initDataAfterAgent, and subclasses override it to retitle the
     * page.
     */
    protected String getPageTitle() {
        return "用户协议";
    }

    /**
     * Builds the body as a single string with blank lines between sections; the TextView shows it
     * as is, so the layout depends on the embedded newlines.
     */
    protected String initText() {
        StringBuilder builder = new StringBuilder();
        builder.append("欢迎使用魔借。魔借是同学之间互相借用物品的平台，使用魔借前请仔细阅读本协议。\n\n");
        builder.append("一、账号\n");
        builder.append("用户以手机号注册并登录，应妥善保管账号和密码，账号下的一切行为由用户本人负责。\n\n");
        builder.append("二、发布物品\n");
        builder.append("用户发布的物品须为本人合法所有，描述真实，不得发布违法、违禁物品。\n\n");
        builder.append("三、借用与押金\n");
        builder.append("借用方应按约定支付租金和押金，按期完好归还物品；物品损坏或丢失的，按约定赔付。\n\n");
        builder.append("四、用户信息\n");
        builder.append("魔借仅为提供服务使用用户提供的信息，不向无关第三方披露，法律法规另有规定的除外。\n\n");
        builder.append("五、其他\n");
        builder.append("违反本协议的，魔借有权删除相关信息或停止提供服务。");
        return builder.toString();
    }
}
