/*
 * Shows the account balance: the views are set up once, and every onResume reloads the account
 * from the server with the stored user's token. The withdraw button stays disabled until a
 * successful response fills amount. The button then passes that same string to
 * ApplyWithDrawActivity, so the withdrawal page starts from the last balance loaded here.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.AccountBean;
import com.dornero.beans.BaseBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;

/**
 * 我的账户：显示余额，可申请提现
 */
public class MyAccountActivity extends BaseActivity {

    private TextView tvBalance;
    private Button btnWithdraw;
    /**
     * Holds the balance string exactly as the server returned it; it is null until the first
     * successful load and is then used both for display and as the "amount" extra.
     */
    private String amount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("我的账户");
        tvBalance = (TextView) findViewById(R.id.my_account_balance);
        btnWithdraw = (Button) findViewById(R.id.my_account_withdraw);

        findViewById(R.id.title_func_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 余额到达之前不能提现
        btnWithdraw.setEnabled(false);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context)
                        .to(ApplyWithDrawActivity.class)
                        .putString("amount", amount)
                        .launch();
            }
        });
    }

    /**
     * 每次回到本页都刷新余额（提现后余额随之变化）
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAccount();
    }

    private void loadAccount() {
        Api.getApiInterface().apiGetAccount(UserKit.getUser(context).getAcc_token())
                .compose(XApi.<BaseBean<AccountBean>>getApiTransformer())
                .compose(XApi.<BaseBean<AccountBean>>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network failure only shows a toast and leaves the earlier balance and
                        // button state in place.
                        showShortMsg("网络出错了");
                    }

                    @Override
                    public void onNext(BaseBean<AccountBean> accountBean) {
                        // Code 0 means success. Any other code shows the server's message and
                        // leaves the balance and button as they were, so an earlier successful
                        // load still allows a withdrawal.
                        if (accountBean.getCode() == 0) {
                            amount = accountBean.getData().getAmount();
                            // The raw string is shown after a yuan sign, e.g. "12.50" becomes
                            // ￥12.50.
                            tvBalance.setText("￥" + amount);
                            btnWithdraw.setEnabled(true);
                        } else {
                            showShortMsg(accountBean.getMessage());
                        }
                    }
                });
    }
}
