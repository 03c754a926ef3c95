/*
 * Shows a rental order's summary, fetches a signed payment string for it from the server at start,
 * and on the pay button hands that string to the Alipay SDK on a background thread. The SDK's raw
 * result comes back to mHandler on the main thread as an SDK_PAY_FLAG message, and its status
 * picks which dialog to show. A success dialog finishes the activity when it is dismissed.
 * signInfo is the shared state: until the server reply sets it, the pay button only shows a wait
 * message.
 */
package com.dornero.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.alipay.PayResult;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.utils.VolleyTool;
import com.dornero.views.MsgDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Marks a message that carries a PayTask result; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView imbBack;
    private ImageView imvStuff;
    private TextView tvName;
    private TextView tvUserName;
    private TextView tvRent;
    private TextView tvPrice;
    private TextView tvTime;
    private TextView tvTotalAmount;
    /**
     * Order taken from the launching intent in onCreate; every label in initVIew and the id sent
     * in initPayInfo come from it.
     */
    private ApplyDataBean.ContentData data;
    private String payId;
    /**
     * Signed order string from the server. It stays null until initPayInfo's callback succeeds,
     * and onClick will not start payment while it is empty.
     */
    private String signInfo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the String that PayTask.pay returned in onClick's worker thread;
                    // PayResult splits it into status and result fields.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MsgDialog dialog = new MsgDialog(PayActivity.this, "支付成功", null);
                        dialog.show();
                        // Only the success path finishes the activity, and only after the user
                        // dismisses the dialog. The pending and failure dialogs below leave the
                        // page open, so the user can tap pay again.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MsgDialog dialog = new MsgDialog(PayActivity.this, "支付结果确认中，请稍候", null);
                            dialog.show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            MsgDialog dialog = new MsgDialog(PayActivity.this, "支付失败，请稍候再试", null);
                            dialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // With no "data" extra this yields null and the next line throws, so every caller must
        // pass the order.
        data = getIntent().getParcelableExtra("data");
        payId = data.getId();
        // Views are filled first because initPayInfo only starts an asynchronous request whose
        // reply arrives later.
        initVIew();
        initPayInfo();

    }

    private void initVIew() {
        imbBack = (ImageView) findViewById(R.id.imb_back);
        imvStuff = (ImageView) findViewById(R.id.imv_stuff);
        tvName = (TextView) findViewById(R.id.addr_item_name);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvRent = (TextView) findViewById(R.id.tv_rent);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTotalAmount = (TextView) findViewById(R.id.tv_totalAmount);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // Only the first image is shown, and only when the list is non-empty; its origin path is
        // relative and is appended to the service base address.
        if (data.getWare().getImages().size() != 0) {
            ImageLoader.getInstance().displayImage("http://borrow-service.example" + data.getWare().getImages().get(0).getOrigin(), imvStuff);
        }
        tvName.setText(data.getWare().getName());
        tvUserName.setText("物主：" + data.getTarget().getNickname());
        // getModeStr turns the numeric price mode into its unit label, used here as the rent
        // suffix and on the next line as the unit of the borrow duration.
        tvPrice.setText("租金：￥" + data.getWarePrice() + "/" + PriceModeEnum.getModeStr(data.getWarePriceMode()));
        tvRent.setText("押金：￥" + data.getDepositPayment());
        tvTime.setText("借用时间：" + data.getNumber() + PriceModeEnum.getModeStr(data.getWarePriceMode()));
        // Total is deposit plus price times count. For example, deposit 100 and price 10 for 3
        // units gives 100 + 30 = 130. The outer parentheses make this numeric addition; without
        // them the string concatenation would print "10030".
        tvTotalAmount.setText("合计金额：￥" + (data.getDepositPayment() + (data.getWarePrice() * data.getNumber())));
    }

    private void initPayInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("acc_token", UserKit.getUser(this).getAcc_token());
        // The token and the order id are sent as request parameters; the reply is parsed as
        // BaseBean.
        params.put("id", payId + "");
        VolleyTool.get("https://borrow-service.example/api/pay/ali_sign_pay_request", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                BaseBean<String> bean = (BaseBean<String>) t;
                // A non-negative code means the data field holds the signed string; otherwise the
                // server's message is shown and signInfo stays empty.
                if (bean.getCode() >= 0) {
                    signInfo = bean.getData();
                } else {
                    showShortMsg(bean.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {

            }
        }, 0, BaseBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Guards taps that arrive before the sign request has returned.
                if (TextUtils.isEmpty(signInfo)) {
                    showShortMsg("订单信息获取中，请稍候");
                    break;
                }
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the payment flow ends, so it runs on a worker
                        // thread.
                        PayTask alipay = new PayTask(PayActivity.this);
                        String result = alipay.pay(signInfo, true);
                        // The result returns through mHandler so that the dialogs are built on the
                        // main thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                //必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }
    }

    private double setDepositRul(int deposit) {
        double depositRul = 0;
        if (deposit >= 1 && deposit < 1000) {
            depositRul = deposit * 0.30000000000000004;
        } else if (deposit >= 1000 && deposit < 3000) {
            depositRul = deposit * 0.4;
        } else if (deposit >= 3000 && deposit < 10000) {
            depositRul = deposit * 0.30000000000000004;
        } else if (deposit >= 10000 && deposit < 20000) {
            depositRul = deposit * 0.7;
        }
        if (depositRul != 0) {
            return depositRul;
        } else {
            return 0;
        }
    }


}
