/*
 * Collects a want-to-borrow request (item name, description, phone, duration, address) and sends
 * it to the server. It is sent as a new post, or as an update of an existing request when the
 * screen is launched with a "data" extra. initDataAfterAgent wires the buttons and then prefills
 * the form through initData. The duration text opens a SelectorTimeDialog, and the address text
 * opens AddressManagerActivity, whose result arrives in onActivityResult; both fill the times and
 * address fields that pushData checks before posting. onResponse closes the screen when the reply
 * code is non-negative.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StringBean;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.utils.VolleyTool;
import com.dornero.views.MsgDialog;
import com.dornero.views.SelectorTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WantBorrowingActivity extends BaseActivity implements View.OnClickListener, VolleyTool.HTTPListener {

    private TextView tvTime;
    private TextView tvAddress;
    /**
     * Duration number as text. It is null until chosen in the dialog or prefilled from the edited
     * bean, and pushData refuses null, empty or "0".
     */
    private String times;
    /**
     * Location to send, set from the address picker result or built from the edited bean. pushData
     * stops while it is null.
     */
    private AddressBean address;
    /**
     * Request being edited; when it is non-null, pushData switches to the update endpoint and adds
     * its id.
     */
    private WantBorrowListBean.WantBorrowBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_want_borrowing;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {


        findViewById(R.id.btn_keeps).setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddress = (TextView) findViewById(R.id.et_address);
        tvTime.setOnClickListener(this);
        findViewById(R.id.btn_push).setOnClickListener(this);


        findViewById(R.id.btn_keeps).setOnTouchListener(ViewPressedUtil.TouchPress);
        findViewById(R.id.btn_push).setOnTouchListener(ViewPressedUtil.TouchPress);


        tvAddress.setOnClickListener(this);

        // Must run after tvTime and tvAddress are looked up, because initData writes into both.
        initData();

    }

    private void initData() {

        Intent intent = getIntent();

        // The phone field first gets the account's mobile; when a "data" extra is present, the
        // edited bean's phone set below overwrites it.
        if (UserKit.getUser(this) != null) {
            getEtPhone().setText(UserKit.getUser(this).getMobile());
        }
        if (intent.hasExtra("data")) {
            bean = intent.getParcelableExtra("data");
            getEtPhone().setText(bean.getPhone());
            getEtStuffInfo().setText(bean.getDescription());
            getEtStuffName().setText(bean.getName());
            tvAddress.setText(bean.getAddress());

            tvTime.setText(bean.getTimes() + PriceModeEnum.getModeStr(bean.getTimesMode()));

            ((TextView) findViewById(R.id.tv_title)).setText("编辑求借物品");
            // Only the bare number is kept, so the mode suffix shown in tvTime is not sent as part
            // of times.
            times = String.valueOf(bean.getTimes());

            // Only address, lat and lon are copied from the bean; addressDetail stays as a fresh
            // AddressBean leaves it unless the user picks a new address.
            address = new AddressBean();

            address.setAddress(bean.getAddress());
            address.setLat(bean.getLat());
            address.setLon(bean.getLon());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_push:
                // The 1 is sent as the "box" parameter and is also the request tag that comes back
                // as t in the listener.
                pushData(1);
                break;
            case R.id.et_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                // Request code 0x02 is what onActivityResult matches to read the picked address.
                startActivityForResult(intent, 0x02);
                break;
            case R.id.tv_time:
                // The dialog gets a single unit label; its OK handler stores the chosen number in
                // times and shows the number plus the dialog's current mode string.
                final List<String> items = new ArrayList<>();
                items.add("天");
                final SelectorTimeDialog dialog = new SelectorTimeDialog(this, items);
                dialog.show();
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        times = dialog.getTimeNumber();
                        tvTime.setText(times+dialog.getCurrentPriceMode());
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: login, name, description, phone, duration, address. The first failure
     * shows an error on the field or a MsgDialog and returns without sending. For example, the
     * phone "1380000" has 7 characters, so it fails the length-11 check.
     */
    private void pushData(int f) {
        if (!UserKit.isLogin(this, true)) {
            return;
        }
        String stuffName = getEtStuffName().getText().toString();
        if (TextUtils.isEmpty(stuffName)) {
            getEtStuffName().setError("请输入商品名称");
            return;
        }
        String stuffInfo = getEtStuffInfo().getText().toString();
        if (TextUtils.isEmpty(stuffInfo)) {
            getEtStuffInfo().setError("请输入商品描述");
            return;
        }

        String phone = getEtPhone().getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            getEtPhone().setError("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(times) || "0".equals(times)) {
            MsgDialog msgDialog = new MsgDialog(this, "请选择您要租借时长", null);
            msgDialog.show();
            return;
        }

        if (address == null) {
            MsgDialog msgDialog = new MsgDialog(this, "请选择您的地址", null);
            msgDialog.show();
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        // getUser is read again here after isLogin passed at the top of the method.
        params.put("acc_token", UserKit.getUser(this).getAcc_token());
        params.put("name", stuffName);
        params.put("description", stuffInfo);
        params.put("address", address.getAddress());
        params.put("addressDetail", address.getAddressDetail());
        params.put("phone", phone);
        params.put("box", String.valueOf(f));
        params.put("lon", String.valueOf(address.getLon()));
        params.put("lat", String.valueOf(address.getLat()));
        params.put("times", times);
        // timesMode is a fixed value, independent of the mode label picked in the dialog.
        params.put("timesMode", "2");
        String url = "http://lendhub.example/api/borrow/post";
        // In edit mode the same parameters go to the update endpoint with the bean's id added.
        if (bean != null) {
            params.put("id", String.valueOf(bean.getId()));
            url = "http://lendhub.example/api/borrow/update";
        }
        // The reply is parsed as StringBean and delivered to onResponse or onErrorResponse with f
        // as the tag.
        VolleyTool.post(url, params, this, f, StringBean.class);

    }

    @Override
    public <T> void onResponse(T jsonBean, int t) {

        // Success means code >= 0. For example, code 0 shows the message as a toast and finishes,
        // while code -1 shows the message and keeps the form open for correction.
        BaseBean bean = (BaseBean) jsonBean;
        if (bean.getCode() >= 0) {
            ToastKit.showShortToast(context, bean.getMessage());
            finish();
        } else {
            showShortMsg(bean.getMessage());
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, int t) {

    }

    /**
     * These views are looked up on every call rather than cached in fields.
     */
    private EditText getEtStuffName() {
        return (EditText) findViewById(R.id.et_stuff_name);
    }

    private EditText getEtStuffInfo() {
        return (EditText) findViewById(R.id.et_stuff_info);
    }

    private EditText getEtPhone() {
        return (EditText) findViewById(R.id.et_phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the previous address and label
        // unchanged.
        if (resultCode == -1 && requestCode == 0x02) {
            address = data.getParcelableExtra("address");
            tvAddress.setText(address.getAddress() + "\n" + address.getAddressDetail());

        }
    }
}
