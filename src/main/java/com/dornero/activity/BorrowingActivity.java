/*
 * Runs the rental checkout screen for one item passed in the "data" extra. The user chooses a
 * rental duration, a quantity, a delivery address and optionally a coupon, and the total price is
 * redrawn as duration × unit price × quantity. The address and coupon come back through
 * onActivityResult, and the coupon button's state is tracked in id and isUse. Submitting checks
 * the inputs, then getNet posts the order. A success reply closes the screen once its dialog is
 * dismissed.
 */
package com.dornero.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.UserBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;
import com.dornero.views.MsgDialog;
import com.dornero.views.SelectorNumberDialog;
import com.dornero.views.SelectorTimeDialog;
import com.dornero.views.StudentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pickers for duration and quantity and the submit, coupon and address controls all route
 * through onClick. Their results meet in the shared fields number, timers, numbers, address, id
 * and need.
 */
public class BorrowingActivity extends BaseActivity implements View.OnClickListener {
    private TextView        etDays;
    private TextView        et_numbers;
    private StuffBean       bean;
    private TextView        stuffName;
    private TextView        stuffOwner;
    private TextView        stuffDeposit;
    private TextView        stuffDepositDiscount;
    private TextView        stuffRent;
    private AddressBean     address;
    /**
     * cancle_tv is the coupon button and tv_money_price shows the chosen coupon's amount.
     */
    private TextView        tvTotalAmount, cancle_tv, tv_money_price, tv_money_card;
    private TextView        tvAddressCheck;
    private LoadingDialog   loadingDialog;
    /**
     * This is the share of the deposit the user pays, as computed by setDepositRul. It is passed
     * to the coupon picker and is 0 when the deposit falls outside every tier.
     */
    private double          need;
    /**
     * The chosen duration count is kept as a string so it can go straight into the "number"
     * request parameter. A value of "0" blocks submission.
     */
    private String          number    = "1";
    /**
     * The selected coupon id, where 0 means no coupon and couponId is left out of the request.
     */
    private int id      = 0;
    /**
     * This is the item quantity, sent as "quantity" and used as a factor of the total.
     */
    private int numbers = 1;
    /**
     * Holds the duration count as an int (number parsed) for the total price calculation.
     */
    private int timers  = 1;
    /**
     * When true, the coupon button opens the coupon picker; when false, a coupon is applied and
     * the next click removes it.
     */
    private boolean isUse = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrowing_activity);
        // The item bean is read before any view is filled, because the price, name, owner and
        // deposit labels below all dereference it.
        bean = (StuffBean) getIntent().getSerializableExtra("data");
        tv_money_price = (TextView) findViewById(R.id.tv_money_price);
        tv_money_card = (TextView) findViewById(R.id.tv_money_card);
        stuffName = ((TextView) findViewById(R.id.stuff_name));
        stuffOwner = ((TextView) findViewById(R.id.stuff_owner));
        stuffDeposit = ((TextView) findViewById(R.id.stuff_deposit));
        stuffDepositDiscount = (TextView) findViewById(R.id.stuff_deposit_discount);
        stuffRent = ((TextView) findViewById(R.id.stuff_rent));
        etDays = ((TextView) findViewById(R.id.et_days));
        cancle_tv = (TextView) findViewById(R.id.cancle_tv);
        etDays.setText(number + "天");
        tvTotalAmount = (TextView) findViewById(R.id.tv_totalAmount);
        // Until a picker changes them, duration and quantity are both 1, so the starting total is
        // just the unit price.
        tvTotalAmount.setText("￥" + bean.getPrice());
        tvAddressCheck = (TextView) findViewById(R.id.tv_address_check);
        et_numbers = ((TextView) findViewById(R.id.et_numbers));
        et_numbers.setOnClickListener(this);
        stuffName.setText(bean.getName());
        stuffOwner.setText(bean.getUser().getNickname());
        stuffDeposit.setText("￥" + bean.getDeposit());

        // Besides returning the label, this call sets the need field that the coupon picker later
        // receives.
        stuffDepositDiscount.setText(setDepositRul(bean.getDeposit()));
        stuffRent.setText(bean.getPrice() + "/" + PriceModeEnum.getModeStr(bean.getPriceMode()));
        cancle_tv.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        tvAddressCheck.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnTouchListener(ViewPressedUtil.TouchPress);
        etDays.setOnClickListener(this);
        getEtPhone().setText(UserTools.getUser(this).getMobile());
        // user is reloaded here and is the object updated and saved later by onActivityResult and
        // onResume.
        user = UserTools.getUser(this);
    }
    
    private UserBean.User user;
    
    /**
     * 设置押金抵扣逻辑
     * @param deposit
     */
    private String setDepositRul(int deposit) {
        // Example: a deposit of 500 hits the first tier, so rs = 500 × 0.3 = 150 with label "70%".
        // A deposit of 2000 gives rs = 2000 × 0.4 = 800 with label "60%". Deposits under 100 or at
        // 20000 and above match no tier and leave rs at 0.
        double rs = 0;
        String p = null;
        if (deposit >= 100 && deposit < 1000) {
            rs = deposit * (1 - 0.7);
            p = "70%";
        }else if (deposit >= 1000 && deposit < 3000) {
            rs = deposit * 0.4;
            p = "60%";
        }else if (deposit >= 3000 && deposit < 10000) {
            rs = deposit * (1 - 0.7);
            p = "70%";
        }else if (deposit >= 10000 && deposit < 20000) {
            rs = deposit * 0.7;
            p = "30%";
        }
        String result = "";
        // When rs is 0, the deposit discount text stays empty.
        if (rs != 0) {
            result = "（您只需支付"+StringUtil.double2String(rs)+"元，平台为您垫付垫付"+p+"！平台将暂时为您保存，交易完成后返回到您的账户！）";
        }
        // need is overwritten on every call, so it always reflects the last deposit passed in.
        need = rs;
        return result;
    }
    
    private EditText getEtPhone() {
        return (EditText) findViewById(R.id.et_phone);
    }
    
    private EditText getTvAddress() {
        return (EditText) findViewById(R.id.addr_item_addr);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_submit:
                // The checks run in order (nonzero duration, then address, then phone), and only
                // the first failure is shown. A returned address alone is not enough, because the
                // text in addr_item_addr must also be non-empty.
                if ("0".equals(number)) {
                    MsgDialog msgDialog = new MsgDialog(this, "您的租借数量需要大于0", null);
                    msgDialog.show();
                    return;
                }
                if (this.address == null || TextUtils.isEmpty(getTvAddress().getText().toString())) {
                    MsgDialog msgDialog = new MsgDialog(this, "请选择并填入正确的地址", null);
                    msgDialog.show();
                    return;
                }
                if (TextUtils.isEmpty(getEtPhone().getText().toString())
                        || getEtPhone().getText().toString().length() != 11) {
                    MsgDialog msgDialog = new MsgDialog(this, "请填入正确的联系电话", null);
                    msgDialog.show();
                    return;
                } 
                // getNet reads address without a null check, so it is only reached after the
                // checks above.
                getNet();
                
                break;
            case R.id.et_numbers:
                showNumberDialog();
                break;
            case R.id.et_days:
                final List<String> data = new ArrayList<String>();
                // The duration dialog gets one entry, the item's own price mode, so the unit
                // cannot be changed here.
                data.add(PriceModeEnum.getModeStr(bean.getPriceMode()));
                final SelectorTimeDialog dialog = new SelectorTimeDialog(BorrowingActivity.this, data);
                dialog.show();
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        dialog.getCurrentPriceMode();
                        number = dialog.getTimeNumber();
                        etDays.setText(number + PriceModeEnum.getModeStr(bean.getPriceMode()));
                        // Integer.valueOf throws if the dialog returns a non-numeric string.
                        timers = Integer.valueOf(number);
                        // Example: 3 time units at a price of 20 for 2 items gives 3 × 20 × 2 =
                        // 120.
                        tvTotalAmount.setText("￥" + timers * bean.getPrice() * numbers);
                        dialog.dismiss();
                    }
                });
                
                break;
           
            case R.id.cancle_tv:
               
                // With no coupon applied, this opens CashCardActivity in state 1 with the payable
                // deposit. The chosen coupon comes back with result code 100.
                if(isUse) {
                    Intent intent = new Intent(BorrowingActivity.this, CashCardActivity.class).putExtra("state", 1);
                    intent.putExtra("need", need);
                    startActivityForResult(intent, 1);
                }else {
                    // Removing the coupon resets the label, clears the amount and sets id back to
                    // 0, so the next request has no couponId.
                    cancle_tv.setText("请选择");
                    tv_money_price.setText("");
                    id = 0;
                    isUse = true;
                }
                
                break;
       
           
            case R.id.tv_address_check:
                // Both pickers use request code 1, so onActivityResult tells them apart by result
                // code: RESULT_OK carries an address and 100 carries a coupon.
                Intent intent = new Intent(this, AddressManagerActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
    
    /**
     * Opens the quantity selector, and on confirm stores the count and recomputes the total with
     * the current duration.
     */
    private void showNumberDialog(){
        final SelectorNumberDialog dialog = new SelectorNumberDialog(BorrowingActivity.this);
        dialog.show();
        dialog.setOnOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PriceModeEnum.getModeId(dialog.getCurrentPriceMode());
                // Integer.valueOf throws if the dialog returns a non-numeric string.
                numbers = Integer.valueOf(dialog.getTimeNumber());
                et_numbers.setText(numbers + "/个");
                tvTotalAmount.setText("￥" + timers * bean.getPrice() * numbers);
                dialog.dismiss();
            }
        });
    }
    
    //租借
    private void getNet() {
        // Builds the order as form parameters from the item id, the stored access token, the
        // chosen duration, the phone text, the picked address and its coordinates, and the
        // quantity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", bean.getId() + "");
        params.put("acc_token", UserTools.getUser(this).getAcc_token());
        // "number" carries the duration count and "quantity" the item count.
        params.put("number", number);
        params.put("phone", getEtPhone().getText().toString());
        params.put("address", address.getAddress());
        params.put("addressDetail", address.getAddressInfo());
        params.put("lat", address.getLat() +"");
        params.put("lon", address.getLon() +"");
        params.put("quantity", numbers+"");
        // couponId is only sent when a coupon is selected.
        if(id != 0) params.put("couponId", id+"");
        Log.i("BorrowLog", "quantity= "+numbers);
        // Each parameter is logged, with the access token value masked.
        for(Map.Entry<String,String> entry : params.entrySet()){
            // the access token is not written to the log
            String value = "acc_token".equals(entry.getKey()) ? "***" : entry.getValue();
            Log.i("BorrowLog", "key= "+entry.getKey()+" and value= "+value);  
        }
        // The loading dialog is dismissed in both callbacks, so it stays up until the server
        // answers or the request fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        VolleyTool.post("https://www.rental.example/api/apply/produce", params, new VolleyTool.HTTPListener() {
            
            @Override
            public <T> void onResponse(T t, int requestCode) {
                loadingDialog.dismiss();
                BaseBean bean = (BaseBean) t;
                Log.e("TAG", "getCode："+bean.getCode());
                // A negative code means the server refused the order; its message is shown and the
                // screen stays open.
                if (bean.getCode() < 0) {
                    MsgDialog msgDialog = new MsgDialog(BorrowingActivity.this, bean.getMessage(), null);
                    msgDialog.show();
                    msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                // Any code of 0 or more counts as success, and dismissing the confirmation dialog
                // finishes the activity.
                if (bean.getCode() >= 0) {
                    MsgDialog msgDialog = new MsgDialog(BorrowingActivity.this, "您的物品已经发给物主\n请耐心等候", null);
                    msgDialog.show();
                    msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                // On a network failure only a toast is shown, and the form keeps its values for
                // another try.
                loadingDialog.dismiss();
                Toast.makeText(BorrowingActivity.this, "联网失败，请稍后再试！", Toast.LENGTH_SHORT).show();

            }
        }, 0, BaseBean.class);
    }
    
    private StudentDialog studentDialog;
    /**
     * Offers two checks in a StudentDialog. ll_validate sends this activity's own intent,
     * retargeted to SchoolListActivity, with request 121. ll_sesame sends the item to
     * SesameActivity with request 11.
     */
    private void showValidateDialog() {
        studentDialog = new StudentDialog(BorrowingActivity.this);
        studentDialog.show();
        studentDialog.setOnClickValidete(new StudentDialog.OnClickValidete() {
            
            @Override
            public void clickValidate(int resId) {
                switch (resId) {
                    case R.id.ll_validate:
                        Intent intent = getIntent();
                        intent.setClass(BorrowingActivity.this, SchoolListActivity.class);
                        BorrowingActivity.this.startActivityForResult(intent, 121);
                    break;
                    
                    case R.id.ll_sesame:
                        Intent intent1 = new Intent(BorrowingActivity.this, SesameActivity.class);
                        intent1.putExtra("bean", bean);
                        startActivityForResult(intent1, 11);
                    break;
                }
            }
        });
    }
    
    /**
     * Reuses the activity's own intent with its extras, retargeted to SchoolListActivity, started
     * without waiting for a result.
     */
    private void validate() {
        Intent intent = getIntent();
        intent.setClass(BorrowingActivity.this, SchoolListActivity.class);
        startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply is read as an address pick: it replaces address and shows its text.
        if(resultCode == RESULT_OK) {
            address = (AddressBean) data.getSerializableExtra("address");
            tvAddressCheck.setText(address.getAddress());
        }
        // Result codes 11 and 121 with isOk set mark the Zhima status or the student status as 1
        // and save the user.
        if(resultCode == 11 && data.getBooleanExtra("isOk", false)) {
            user.setZhimaStatus(1);
            UserTools.saveUser(this, user);
        }
        if(resultCode == 121 && data.getBooleanExtra("isOk", false)) {
            user.setStudentStatus(1);
            UserTools.saveUser(this, user);
        }
        // Result code 100 is the coupon reply, and an id of -1 means the user chose none.
        if (data != null & resultCode == 100) {
            
            id = data.getExtras().getInt("id");
           if(id == -1) {
               id = 0;
               cancle_tv.setText("请选择");
               isUse = true;
           }else {
               // The button now reads as a remove action, and isUse turns false so the next click
               // clears the coupon.
               cancle_tv.setText("不使用");
               int amount = data.getExtras().getInt("amount");
               tv_money_price.setText("￥"+amount);
               isUse = false;
           }
        }
        
    }
    /**
     * On every return to the screen, the validation dialog is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(studentDialog != null)studentDialog.dismiss();
        // If the app-wide pass flag is set, it is cleared so it is used only once, and the student
        // status is saved as 1.
        if(MojoyApp.getInstance().isPass()) {
            MojoyApp.getInstance().setPass(false);
            user.setStudentStatus(1);
            UserTools.saveUser(this, user);
        }
    }
}
