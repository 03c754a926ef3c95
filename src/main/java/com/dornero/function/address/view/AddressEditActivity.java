/*
 * Lets a user create or edit an address: the launching intent's "type" extra ("add" or "update")
 * decides whether the form starts blank or prefilled from an "address" parcelable. Tapping the
 * region field opens AddressActivity for a result, and the returned coordinates are
 * reverse-geocoded with the Baidu GeoCoder, whose listener writes a region string, detail text and
 * coordinates into the shared submitAddress. onSubmit validates the form, copies the edited text
 * into submitAddress and passes it to PAddressEdit with the logged-in user's id and token.
 * afterFuncDone takes a response and closes the screen on code 0. submitAddress is set up in
 * initDataAfterAgent, so that must run before any geocode result or submit.
 */
package com.dornero.function.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.address.present.PAddressEdit;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.views.LoadingDialog;

public class AddressEditActivity extends BaseActivity<PAddressEdit> {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.address_edit_name)
    EditText mAddressEditName;
    @BindView(R.id.address_edit_phone)
    EditText mAddressEditPhone;
    @BindView(R.id.address_edit_address)
    TextView mAddressEditAddress;
    @BindView(R.id.address_edit_address_detail)
    EditText mAddressEditAddressDetail;
    @BindView(R.id.address_edit_is_default)
    AppCompatCheckBox mAddressEditIsDefault;
    @BindView(R.id.address_edit_title)
    TextView mAddressEditTitle;
    @BindView(R.id.address_edit_func_submit)
    Button mAddressEditFuncSubmit;
    @BindView(R.id.address_edit_is_default_container)
    RelativeLayout mAddressEditIsDefaultContainer;
    private LoadingDialog loadingDialog;
    /**
     * Read once from the intent; only "add" and "update" are acted on, both here at startup and
     * again in onSubmit.
     */
    private String type;
    /**
     * The address being built for submission; the geocode listener fills its region, detail and
     * coordinates, and onSubmit then overwrites name, mobile, detail and default flag from the
     * form.
     */
    private AddressBean submitAddress;
    private UserBean user;
    private GeoCoder mSearch;
    /**
     * Last address returned from the map screen; the reverse-geocode listener reads its detail,
     * address and coordinates, so it is assigned in onActivityResult before the geocode request is
     * issued.
     */
    private AddressBean receivedAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("");
        type = getIntent().getStringExtra("type");
        if ("add".equals(type)) {
            mAddressEditTitle.setText("新增地址");
            mAddressEditFuncSubmit.setText("确认添加");
            submitAddress = new AddressBean();
        } else if ("update".equals(type)) {
            submitAddress = getIntent().getParcelableExtra("address");
            mAddressEditTitle.setText("修改地址");
            mAddressEditFuncSubmit.setText("确认修改");
            mAddressEditName.setText(submitAddress.getName());
            mAddressEditPhone.setText(submitAddress.getMobile());
            mAddressEditAddress.setText(submitAddress.getAddress());
            mAddressEditAddressDetail.setText(submitAddress.getAddressDetail());
            // An address that is already default hides the checkbox row but leaves it checked, so
            // an update sends "1" again and the default cannot be cleared from this screen; a
            // non-default address shows the row unchecked.
            mAddressEditIsDefaultContainer.setVisibility(submitAddress.getIsDefault().equals("1") ? View.GONE : View.VISIBLE);
            mAddressEditIsDefault.setChecked(submitAddress.getIsDefault().equals("1"));
        }
        // In add mode a stored user prefills the phone field with the account mobile; in update
        // mode the address's own mobile set above is kept.
        user = UserKit.getUser(context);
        if (user != null && "add".equals(type)) {
            mAddressEditPhone.setText(user.getMobile());
        }

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // The listener has to be registered before onActivityResult calls reverseGeoCode, because
        // results for that request go only to this listener.
        mSearch.setOnGetGeoCodeResultListener(new MyGeoCoderResultListener());
        loadingDialog = new LoadingDialog(context, "正在查找地理位置数据...");
    }

    /**
     * Receives Baidu geocoder callbacks; this screen only issues reverse-geocode requests, so the
     * forward-geocode callback does nothing.
     */
    private class MyGeoCoderResultListener implements OnGetGeoCoderResultListener {

        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On a null or failed result the dialog is dismissed and the form and submitAddress
            // are left unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                loadingDialog.dismiss();
            } else {
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                // Builds the region text while skipping repeated levels: province "A", city "B",
                // district "C" gives "ABC"; when province equals city only the province is kept,
                // and when city equals district the district is dropped, so "A", "A", "C" gives
                // "AC".
                StringBuilder stringBuffer = new StringBuilder();
                if (!addressDetail.province.equals(addressDetail.city)) {
                    stringBuffer.append(addressDetail.province).append(addressDetail.city);
                } else {
                    stringBuffer.append(addressDetail.province);
                }
                if (!addressDetail.city.equals(addressDetail.district)) {
                    stringBuffer.append(addressDetail.district);
                }
                // The detail becomes the picked address's detail followed by its address text,
                // while the geocoded region replaces the address field; the coordinates come from
                // the picked point, not from the geocode result.
                submitAddress.setAddressDetail(receivedAddress.getAddressDetail()+receivedAddress.getAddress());
                submitAddress.setAddress(stringBuffer.toString());
                submitAddress.setLat(receivedAddress.getLat());
                submitAddress.setLon(receivedAddress.getLon());

                mAddressEditAddress.setText(submitAddress.getAddress());
                mAddressEditAddressDetail.setText(submitAddress.getAddressDetail());
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is handled as a map pick whatever the requestCode; the data must carry an
        // "address" parcelable whose lat/lon seed the reverse geocode.
        if (resultCode == Activity.RESULT_OK) {
            receivedAddress = data.getParcelableExtra("address");
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(receivedAddress.getLat(), receivedAddress.getLon())));
        }
    }

    @Override
    public PAddressEdit newP() {
        return new PAddressEdit();
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        context.setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.address_edit_address)
    void onJumpToMap() {
        // Opens the map picker for a result; its reply arrives in onActivityResult, which starts
        // the reverse geocode.
        Router.newIntent(context)
                .to(AddressActivity.class)
                .requestCode(1)
                .launch();
    }

    @OnClick(R.id.address_edit_func_submit)
    void onSubmit() {
        // Validation runs before the login check, so a user who is not logged in sees field errors
        // first; the stored user id string is parsed as a long and sent with the access token.
        if (checkValid()) {
            submitAddress.setMobile(mAddressEditPhone.getText().toString());
            submitAddress.setName(mAddressEditName.getText().toString());
            submitAddress.setAddressDetail(mAddressEditAddressDetail.getText().toString());
            if (UserKit.isLogin(context, false)) {
                UserBean user = UserKit.getUser(context);
                if ("add".equals(type)) {
                    // The checkbox maps to "1" when checked and "0" otherwise, the same encoding
                    // initDataAfterAgent reads back.
                    submitAddress.setIsDefault(mAddressEditIsDefault.isChecked() ? "1" : "0");
                    getP().addAddress(Long.parseLong(user.getId()), submitAddress, user.getAcc_token());
                } else if ("update".equals(type)) {
                    submitAddress.setIsDefault(mAddressEditIsDefault.isChecked() ? "1" : "0");
                    getP().updateAddress(Long.parseLong(user.getId()), submitAddress, user.getAcc_token());
                }
            } else {
                ToastKit.showShortToast(context, "请登录后重试");
            }
        }
    }

    /**
     * Checks name, phone, region and detail in that order and toasts only the first empty one;
     * returns true only when all four have text. The region field gets text only from the update
     * prefill or the geocode listener.
     */
    private boolean checkValid() {
        if (TextUtils.isEmpty(mAddressEditName.getText())) {
            ToastKit.showShortToast(context, "姓名不能为空");
        } else if (TextUtils.isEmpty(mAddressEditPhone.getText())) {
            ToastKit.showShortToast(context, "手机不能为空");
        } else if (TextUtils.isEmpty(mAddressEditAddress.getText())) {
            ToastKit.showShortToast(context, "请选择所在地区");
        } else if (TextUtils.isEmpty(mAddressEditAddressDetail.getText())) {
            ToastKit.showShortToast(context, "请填写详细的地址");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Code 0 counts as success: the server message is shown, RESULT_OK is set and the screen
     * closes; any other code shows the message and keeps the form open for another try.
     */
    public void afterFuncDone(BaseBean baseBean) {
        if (baseBean.getCode() == 0) {
            ToastKit.showShortToast(context, baseBean.getMessage());
            context.setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
        }
    }
}
