/*
 * Submits a withdrawal of the user's balance to an Alipay account. The balance arrives as a string
 * extra and is shown as the available amount. ButterKnife fills the annotated fields and routes
 * the withdraw and back buttons, which is why those fields are not private. onClick validates the
 * form and hashes the password before requestAccountWithdraw sends it through the Retrofit API
 * with the user's access token.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.WithdrawBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.MD5;
import com.dornero.utils.UserKit;

public class ApplyWithDrawActivity extends BaseActivity {
    private String amount;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.account)
    EditText mAccount;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.jine)
    EditText mJine;
    @BindView(R.id.yue)
    TextView mYue;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        amount = bundle.getString("amount");

        mYue.setText("零钱余额￥" + amount +"元");

        mTitleText.setText("余额提现");


    }

    @Override
    public int getLayoutId() {
        return R.layout.apply_withdraw_activity;
    }


    @OnClick(R.id.withdraw)
    void onClick() {
        String qian = mJine.getText().toString();
        String acc = mAccount.getText().toString();
        String na = mName.getText().toString();
        String pas = mPassword.getText().toString();

        // Checks run in the order account, name, password, amount, and the first empty field stops
        // submission with its own message.
        if ("".equals(acc)) {
            showShortMsg("请输入支付宝账号");
            return;
        }

        if ("".equals(na)) {
            showShortMsg("请输入支付宝收款人姓名");
            return;
        }
        if ("".equals(pas)) {
            showShortMsg("请输入魔借登录密码");
            return;
        }
        if ("".equals(qian)) {
            showShortMsg("请输入提现金额");
            return;
        }else {
            // Both strings must parse as numbers or parseDouble throws. Only a strictly larger
            // amount is refused: with balance "100.50", an entry of "100.5" passes and "200" is
            // rejected.
            double balance = Double.parseDouble(amount);
            double withdraw = Double.parseDouble(qian);
            if (withdraw>balance){
                showShortMsg("提现金额不能大于余额");
                return;
            }
        }

        // The login password is MD5-hashed, then the result is hashed again, before it is sent.
        String md = MD5.getMD5(MD5.getMD5(pas));
        requestAccountWithdraw(qian,acc,na,md);

    }

    private void requestAccountWithdraw(String qian, String acc, String na, String md) {
        // The API takes the holder name before the account, the reverse of this method's
        // parameters, with the channel fixed to "pay_ali".
        Api.getApiInterface().apiAccountWithdraw(qian,na,acc,"pay_ali",md, UserKit.getUser(context).getAcc_token())
                .compose(XApi.<BaseBean<WithdrawBean>>getApiTransformer())
                .compose(XApi.<BaseBean<WithdrawBean>>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean<WithdrawBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<WithdrawBean> withdrawBean) {
                        // Any non-negative code counts as success and closes the screen, while
                        // failures routed to onFail show nothing to the user.
                        if (withdrawBean.getCode()>=0){
                            showShortMsg("申请提现成功,请等待后台工作人员处理");
                            finish();
                        }else {
                            showShortMsg(withdrawBean.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.title_func_back)
    void onBack(){
        finish();
    }

}
