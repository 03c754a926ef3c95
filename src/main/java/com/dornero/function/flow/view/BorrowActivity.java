/*
 * Screen for requesting to borrow one item, which arrives as the "data" intent extra. On start it
 * fills in the price, the deposit after discount and the user's phone, and then works out the
 * total again whenever the number of days or the coupon changes. The address comes back from
 * AddressManagerActivity and the coupon from CashCardActivity, both through onActivityResult. The
 * fields days, coupon, couponId and address are shared by calculate and submitApply. Submitting
 * checks the address and phone, posts the request, and closes the screen once the success dialog
 * is dismissed.
 */
package com.dornero.function.flow.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.CashCardActivity;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.ProductDepositCalculateKit;
import com.dornero.utils.StubStringKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;
import com.dornero.views.MsgDialog;
import com.dornero.views.SelectorTimeDialog;

import java.util.ArrayList;
import java.util.Locale;

public class BorrowActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.borrow_time_info)
    TextView mBorrowTimeInfo;
    @BindView(R.id.borrow_price_info)
    TextView mBorrowPriceInfo;
    @BindView(R.id.borrow_deposit_info)
    TextView mBorrowDepositInfo;
    @BindView(R.id.borrow_deposit_discount_info)
    TextView mBorrowDepositDiscountInfo;
    @BindView(R.id.borrow_total_info)
    TextView mBorrowTotalInfo;
    @BindView(R.id.borrow_coupon_info)
    TextView mBorrowCouponInfo;
    @BindView(R.id.borrow_phone_info)
    EditText mBorrowPhoneInfo;
    @BindView(R.id.borrow_addr_info)
    TextView mBorrowAddrInfo;
    @BindView(R.id.borrow_addr_detail_info)
    TextView mBorrowAddrDetailInfo;
    @BindView(R.id.borrow_ware_info)
    TextView mBorrowWareInfo;
    @BindView(R.id.borrow_user_info)
    TextView mBorrowUserInfo;

    /**
     * Created in submitApply; both request callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Stays null until the address picker returns RESULT_OK, and submit is refused while it is
     * null.
     */
    private AddressBean address;

    /**
     * Price and deposit are strings that several methods parse with Integer.parseInt, so they must
     * hold integer text.
     */
    private WareBean wareBean;

    private UserBean LendUser;

    //押金
    private int depositAfterDiscount;

    /**
     * A value of 0 means no coupon, and submitApply then sends null in place of an id.
     */
    private int couponId = 0;
    /**
     * When true, tapping the coupon row opens the picker; when false a coupon is applied and
     * tapping removes it.
     */
    private boolean isUse = true;
    /**
     * Starts at 1, so the first total is the deposit plus one day's price.
     */
    private int days = 1;
    /**
     * Amount taken off the deposit part of the total in calculate.
     */
    private int coupon = 0;

    @Override
    public int getLayoutId() {
        return R.layout.borrow_activity;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        // loadData reads this bean, so it must be set before loadData runs.
        wareBean = getIntent().getParcelableExtra("data");
        LendUser = wareBean.getUser();
        loadData();
    }

    @OnClick(R.id.borrow_time_info)
    void onChangeDays() {
        //只能选择天数
        final ArrayList<String> list = new ArrayList<>();
        list.add("天");
        final SelectorTimeDialog timeDialog = new SelectorTimeDialog(context, list);
        timeDialog.show();
        timeDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's number text is parsed as an integer and becomes the rental length
                // that both calculate and submitApply use.
                days = Integer.valueOf(timeDialog.getTimeNumber());
                mBorrowTimeInfo.setText(String.format(Locale.CHINA, "%d天", days));
                // Works out the total again before the dialog closes, so the summary matches the
                // new length.
                calculate();
                timeDialog.dismiss();
            }
        });
    }

    private void loadData() {
        mTitleText.setText("");
        UserBean userBean = UserKit.getUser(context);
        // 扣押金之后的押金
        depositAfterDiscount = ProductDepositCalculateKit.getDepositAfterDiscount(Integer.parseInt(wareBean.getDeposit()),
                userBean.getZhimaStatus(), userBean.getStudentStatus());
        // The shown deposit depends on the user's zhima and student status, from the call above.
        mBorrowWareInfo.setText(wareBean.getName());
        mBorrowUserInfo.setText(wareBean.getUser().getNickname());
        mBorrowPriceInfo.setText(StubStringKit
                .getStringFormStub(R.string.stub_price_per_day, wareBean.getPrice()));
        mBorrowDepositInfo.setText(StubStringKit
                .getStringFormStub(R.string.stub_price, String.valueOf(depositAfterDiscount)));
        // Shows how much was taken off, e.g. a deposit of 500 that becomes 300 shows 200.
        mBorrowDepositDiscountInfo.setText(String.valueOf(StubStringKit
                .getStringFormStub(R.string.stub_borrow_deposit_discount,
                        Integer.parseInt(wareBean.getDeposit()) - depositAfterDiscount)));
        if (userBean != null) {
            mBorrowPhoneInfo.setText(userBean.getMobile());
        }
        // First total uses days = 1 and coupon = 0.
        calculate();
    }

    /**
     * The total is max(deposit after discount − coupon, 0) + price × days. With deposit 300,
     * coupon 50, price 20 and 3 days it gives 250 + 60 = 310. A coupon of 400 gives 0 + 60 = 60,
     * because the coupon only lowers the deposit and never the rental.
     */
    private void calculate() {
        int total = Math.max(depositAfterDiscount - coupon, 0) +
                Integer.parseInt(wareBean.getPrice()) * days;
        mBorrowTotalInfo.setText(StubStringKit
                .getStringFormStub(R.string.stub_price, String.valueOf(total)));
    }

    @OnClick({R.id.borrow_coupon_container, R.id.borrow_func_submit, R.id.borrow_addr_container})
    void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.borrow_addr_container:
                // 跳转到选地址的 activity
                Intent addrIntent = new Intent(this, AddressManagerActivity.class);
                // Both pickers use request code 1, so onActivityResult tells them apart by result
                // code: RESULT_OK for the address and 100 for the coupon.
                startActivityForResult(addrIntent, 1);
                break;
            case R.id.borrow_func_submit:
                // Needs both the address object and non-empty shown text.
                if (address == null || TextUtils.isEmpty(mBorrowAddrInfo.getText().toString())) {
                    MsgDialog msgDialog = new MsgDialog(this, "请选择并填入正确的地址", null);
                    msgDialog.show();
                } else if (TextUtils.isEmpty(mBorrowPhoneInfo.getText().toString())
                        || mBorrowPhoneInfo.getText().toString().length() != 11) {
                    // Reached when the phone is empty or not exactly 11 characters long; the
                    // characters themselves are not checked.
                    MsgDialog msgDialog = new MsgDialog(this, "请填入正确的联系电话", null);
                    msgDialog.show();
                } else {
                    submitApply();
                }
                break;
            case R.id.borrow_coupon_container:
                // With no coupon applied, opens the coupon list in state 1 and passes the full
                // deposit, not the discounted one.
                if (isUse)
                    Router
                            .newIntent(context)
                            .to(CashCardActivity.class)
                            .requestCode(1)
                            .putInt("state", 1)
                            .putInt("deposit", Integer.parseInt(wareBean.getDeposit()))
                            .launch();
                else {
                    // Removes the applied coupon, so the total goes back to the full discounted
                    // deposit.
                    couponId = 0;
                    coupon = 0;
                    isUse = true;
                    mBorrowCouponInfo.setText("点击选择");
                    calculate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the item id, days, the fixed value "1", the coupon id or null, the phone, the address
     * text and detail, longitude, latitude and the user's token.
     */
    private void submitApply() {
        Api.getApiInterface().apiPostIBorrow(wareBean.getId(),
                String.valueOf(days),
                "1",
                couponId != 0 ? String.valueOf(couponId) : null,
                mBorrowPhoneInfo.getText().toString(),
                address.getAddress(), address.getAddressDetail(),
                String.valueOf(address.getLon()),
                String.valueOf(address.getLat()),
                UserKit.getUser(context).getAcc_token())
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        loadingDialog.dismiss();
                        ToastKit.showShortToast(context, "联网失败，请稍后再试！");
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        loadingDialog.dismiss();
                        // A negative code shows the server's message and leaves the form open so
                        // the user can change it and submit again.
                        if (listBaseBean.getCode() < 0) {
                            MsgDialog msgDialog = new MsgDialog(BorrowActivity.this,
                                    listBaseBean.getMessage(), null);
                            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                            msgDialog.show();
                        }
                        // A non-negative code counts as success; the activity finishes only when
                        // this dialog is dismissed.
                        if (listBaseBean.getCode() >= 0) {
                            MsgDialog msgDialog = new MsgDialog(BorrowActivity.this, "您的物品已经发给物主\n请耐心等候", null);
                            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            msgDialog.show();
                        }
                    }
                });
        // Shown while the request is pending; each callback dismisses it first.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The address picker returns its choice in the "address" extra.
            address = data.getParcelableExtra("address");
            mBorrowAddrInfo.setText(address.getAddress());
            mBorrowAddrDetailInfo.setText(address.getAddressDetail());
        }
        // Result code 100 comes from the coupon list.
        if (data != null & resultCode == 100) {
            couponId = data.getExtras().getInt("id");
            // An id of -1 means no coupon was picked, so the coupon row stays ready to open the
            // list again.
            if (couponId == -1) {
                couponId = 0;
                isUse = true;
            } else {
                // Stores the amount for calculate and shows it after a yuan sign.
                coupon = data.getExtras().getInt("amount");
                mBorrowCouponInfo.setText("￥" + coupon);
                isUse = false;
            }
            // Works out the total again with the new coupon state.
            calculate();
        }

    }

    /**
     * The back button in the title bar closes the screen without sending anything.
     */
    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }
}
