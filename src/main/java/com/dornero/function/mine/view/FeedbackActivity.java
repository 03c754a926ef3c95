/*
 * A feedback screen: the back button finishes it, and tapping the online feedback row opens
 * WebActivity with a fixed form address in the "url" extra.
 */
package com.dornero.function.mine.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.function.home.view.WebActivity;
import com.dornero.mvp.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.feedback_online)
    RelativeLayout mFeedbackOnline;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }

    @OnClick(R.id.feedback_online)
    void OnFeedback() {
        // Router puts the address into the intent under the key "url" and starts WebActivity.
        Router.newIntent(this.context).putString("url", "https://jinshuju.net/f/xQa7zc").to(WebActivity.class).launch();
    }
}
