/*
 * Form for publishing a new rentable item, or for editing one passed in as the "data" extra. It
 * collects name, description, images, tags, address, rent, deposit and hand-over mode. Tags and
 * address come back from TagActivity and AddressManagerActivity through onActivityResult, and the
 * rent comes from InputPriceDialog. publishStuff checks the fields one at a time and stops at the
 * first problem; a zero rent or deposit asks for confirmation and then re-enters publishStuff with
 * a flag set. After the checks pass, it uploads the text fields plus newly added image files to
 * the post or update endpoint. After the first successful publish it shows a one-time coupon
 * dialog instead of closing.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.adapter.AddImgAdapter;
import com.dornero.beans.AddressBean;
import com.dornero.beans.TagsBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.function.login.view.LoginActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.HttpRequest;
import com.dornero.utils.ImageUploadAsyncTask;
import com.dornero.utils.SPKit;
import com.dornero.utils.UserKit;
import com.dornero.views.InputPriceDialog;
import com.dornero.views.LoadingDialog;
import com.dornero.views.MsgDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStuffActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private AddImgAdapter adapter;
    private ArrayList<PhotoModel> photoModels = new ArrayList<>();

    /**
     * Tag names and tag ids are kept as parallel lists matched by index. Names drive the chips;
     * ids are sent to the server.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<Integer> tagIds = new ArrayList<>();
    private LinearLayout llTagBoot;
    private LinearLayout llTagText;
    /**
     * Chosen location. In edit mode it is rebuilt from the item; otherwise it is set only from
     * AddressManagerActivity's result. Its lon/lat are sent in publishStuff.
     */
    private AddressBean address;
    private LinearLayout llAddress;
    private TextView tvAddress;
    private EditText tvDeposit;
    private TextView tvRent;
    /**
     * Rent in whole units; it stays 0 until set, and 0 triggers the confirmation in publishStuff.
     */
    private int price = 0;
    private int priceMode;
    private Button btnPush;
    /**
     * Item being edited, or null for a new one. Its presence selects the update endpoint and adds
     * the removed image ids.
     */
    private WareBean data;
    private LoadingDialog dialog;
    /**
     * Set once the user confirms a zero rent or deposit so that the retried publishStuff passes
     * that check. Nothing resets them, so each confirmation is asked once per activity instance.
     */
    private boolean priceCan0;
    private boolean depositCan0;
    private MsgDialog msgDialog;
    private CheckBox cbDangmian;
    private CheckBox cbKuaidi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_stuff;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        // Views must be looked up before the listeners and data setup use them.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        // Edit mode: the form is pre-filled from the item and the title and button texts change.
        if (intent.hasExtra("data")) {
            data = intent.getParcelableExtra("data");
            getEtStuffName().setText(data.getName());
            getEtStuffInfo().setText(data.getDescription());
            tvAddress.setText(data.getAddress());
            address = new AddressBean();
            address.setAddress(data.getAddress());
            // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
            // NumberFormatException.
            address.setLat(Double.parseDouble(data.getLat()));
            address.setLon(Double.parseDouble(data.getLon()));
            tvDeposit.setText(data.getDeposit() + "");
            tvTitle.setText("编辑物品详情");
            btnPush.setText("发布物品");

            for (TagsBean bean : data.getTags()) {
                tagIds.add((bean.getId()));
                tags.add(bean.getName());
            }
            // Chips are built only after both parallel lists are filled.
            createTags();
            price = Integer.parseInt(data.getPrice());
            priceMode = data.getPriceMode();
            tvRent.setText("￥" + data.getPrice() + "/" + PriceModeEnum.getModeStr(data.getPriceMode()));
            // The adapter is seeded with the existing images so that publishStuff can tell kept,
            // added and deleted images apart.
            adapter = new AddImgAdapter(this, (ArrayList) data.getImages(), recyclerView);
        } else {
            adapter = new AddImgAdapter(this, null, recyclerView);
        }
        // Images are laid out in a grid of four columns.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        llTagBoot.setOnClickListener(this);
        tvRent.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        // Unchecking one hand-over box disables the other, so the second cannot also be cleared
        // while the first is clear; checking it again re-enables the other.
        cbKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    cbDangmian.setEnabled(false);
                } else {
                    cbDangmian.setEnabled(true);
                }
            }
        });
        cbDangmian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    cbKuaidi.setEnabled(false);
                } else {
                    cbKuaidi.setEnabled(true);
                }
            }
        });
    }

    private void initView() {
        cbDangmian = (CheckBox) findViewById(R.id.cb_dangmian);
        cbKuaidi = (CheckBox) findViewById(R.id.cb_kuaidi);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rc_add);
        llTagBoot = (LinearLayout) findViewById(R.id.ll_tag_boot);
        llTagText = (LinearLayout) findViewById(R.id.ll_tag_text);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvAddress = (TextView) findViewById(R.id.addr_item_addr);
        tvDeposit = (EditText) findViewById(R.id.tv_deposit);
        tvRent = (TextView) findViewById(R.id.tv_rent);
        btnPush = (Button) findViewById(R.id.btn_push);
        btnPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rent:
                // Day is the only unit offered. The dialog returns the number and the unit label,
                // and getModeId maps the label back to a mode id.
                final List<String> data = new ArrayList<>();
                data.add("天");
                final InputPriceDialog dialog = new InputPriceDialog(this, data);
                dialog.show();
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定设置的价格
                        price = dialog.getTimeNumber();
                        priceMode = PriceModeEnum.getModeId(dialog.getCurrentPriceMode());
                        dialog.dismiss();
                        tvRent.setText("￥" + price + "/" + dialog.getCurrentPriceMode());
                    }
                });
                break;
            case R.id.ll_tag_boot:
                Intent intent = new Intent(this, TagActivity.class);
                // Request codes 1 (tags) and 2 (address) are matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.addr_item_addr:
                Intent intent1 = new Intent(this, AddressManagerActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.btn_push:
                // Argument 1 is sent as the "box" parameter.
                publishStuff(1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the previous choices in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                address = data.getParcelableExtra("address");
                // This two-line text is also what publishStuff later reads and sends as the
                // address string.
                tvAddress.setText(address.getAddress() + "\n" + address.getAddressDetail());
            } else if (requestCode == 1) {
                // The returned lists replace the old ones rather than adding to them. A missing
                // extra gives null, and then the chips are only cleared.
                tags = data.getStringArrayListExtra("tags");
                tagIds = data.getIntegerArrayListExtra("tagsId");
                llTagText.removeAllViews();
                if (tags != null) {
                    createTags();
                }
            } else {
                // Any request code other than 1 or 2 is treated as a photo pick. Each original
                // path is added to the adapter, and the models are kept.
                ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
                if (null != photos) {
                    for (PhotoModel photo : photos) {
                        adapter.addData(photo.getOriginalPath());
                    }
                    photoModels.addAll(photos);
                }
            }
        }
    }

    private void createTags() {
        // Clearing first lets the method run again after a new tag choice without duplicating
        // chips.
        llTagText.removeAllViews();
        for (String s : tags) {
            TextView tv = new TextView(this);
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
            tv.setTextColor(getResources().getColor(R.color.orange_red));
            tv.setText(s);
            llTagText.addView(tv);
            // addView without params gives the child default LinearLayout.LayoutParams, so the
            // cast holds; the margin is then added to set the chips apart.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen._5dp), 0, 0, 0);
            tv.setLayoutParams(params);
        }
    }

    private EditText getEtStuffName() {
        return (EditText) findViewById(R.id.et_stuff_name);
    }

    private EditText getEtStuffInfo() {
        return (EditText) findViewById(R.id.et_stuff_info);
    }


    /**
     * 发布物品的方法
     *
     * @param box 发布到哪
     */
    private void publishStuff(final int box) {

        UserBean user = UserKit.getUser(this);
        // A missing user, id "0" or an empty token counts as logged out; the login screen opens
        // and nothing is sent.
        if (user == null || "0".equals(user.getId()) || user.getAcc_token() == null || user.getAcc_token().isEmpty()) {
            Router.newIntent(context).to(LoginActivity.class).launch();
            return;
        }

        String name = getEtStuffName().getText().toString();
        if (TextUtils.isEmpty(name)) {
            getEtStuffName().setError("请填入物品名称");
            return;
        }

        final String description = getEtStuffInfo().getText().toString();
        if (TextUtils.isEmpty(description)) {
            getEtStuffInfo().setError("描述一下您的物品吧");
            return;
        }

        final String address = tvAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            msgDialog = new MsgDialog(this, "请选择地址", null);
            msgDialog.show();
            return;
        }

        // Example: with rent 0, the first tap only shows this dialog. Confirming sets priceCan0
        // and calls publishStuff again, which then moves on to the deposit check.
        if (price == 0 && !priceCan0) {
            msgDialog = new MsgDialog(this, "确定租金为 ￥0 吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceCan0 = true;
                    msgDialog.dismiss();
                    publishStuff(box);
                }
            });
            msgDialog.show();
            return;
        }

        int deposit;
        if (TextUtils.isEmpty(tvDeposit.getText().toString())) {
            deposit = 0;
        } else {
            // Text that is not a valid int, for example above 2147483647, makes valueOf throw
            // NumberFormatException.
            deposit = Integer.valueOf(tvDeposit.getText().toString());
        }
        if (deposit == 0 && !depositCan0) {
            msgDialog = new MsgDialog(this, "确定押金为 ￥0 吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositCan0 = true;
                    msgDialog.dismiss();
                    publishStuff(box);
                }
            });
            msgDialog.show();
            return;
        }

        if (tags.size() == 0) {
            msgDialog = new MsgDialog(this, "请选择标签", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositCan0 = true;
                    msgDialog.dismiss();
                }
            });
            msgDialog.show();
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("acc_token", UserKit.getUser(this).getAcc_token());
        params.put("name", name);
        params.put("description", description);
        params.put("address", address);
        params.put("price", String.valueOf(price));
        params.put("priceMode", "2");
        params.put("deposit", String.valueOf(deposit));
        params.put("box", String.valueOf(box));
        params.put("quantity", "1");
        // Both boxes checked gives 2; only 当面 gives 0; otherwise 1.
        int lendMode;
        if (cbDangmian.isChecked() && cbKuaidi.isChecked()) {
            lendMode = 2;
        } else {
            if (cbDangmian.isChecked()) {
                lendMode = 0;
            } else {
                lendMode = 1;
            }
        }
        params.put("lendMode", "" + lendMode);
        params.put("lon", "" + this.address.getLon());
        params.put("lat", "" + this.address.getLat());

        // Ids are joined with commas. For example, [3, 7] builds ",3,7", and substring(1) drops
        // the leading comma to give "3,7". This relies on the tag check above having found at
        // least one tag.
        String tag = "";
        for (int i = 0; i < tagIds.size(); i++) {
            tag += "," + tagIds.get(i);
        }
        tag = tag.substring(1);
        params.put("tagIds[]", "" + tag);

        HashMap<String, File> files = new HashMap<>();
        // At least one image, existing or new, must remain. Only newly added local paths are
        // uploaded, each keyed by its file name, so two files with the same name leave only the
        // last in the map.
        if (adapter.getUrls().size() == 0) {
            msgDialog = new MsgDialog(this, "请至少上传一张物品图片", null);
            msgDialog.show();
            return;
        }

        for (String url : adapter.getAddUrls()) {
            files.put(new File(url).getName(), new File(url));
        }

        String url;
        if (data != null) {
            //编辑
            url = "https://borrow-service.example/api/ware/update";
            // An update sends the item id plus the ids of images removed in the adapter, joined
            // the same way. An empty list sends an empty string.
            params.put("id", data.getId() + "");

            String removeId = "";
            for (int i = 0; i < adapter.getDeleteId().size(); i++) {
                removeId += "," + adapter.getDeleteId().get(i);
            }
            if (!TextUtils.isEmpty(removeId)) {
                removeId = removeId.substring(1);
            }
            params.put("removeIds[]", removeId);
        } else {
            //发布
            url = "https://borrow-service.example/api/ware/post";
        }
        // One loading dialog is reused across attempts; every callback path dismisses it.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
        // The files go under the multipart field "files[]" together with the text params.
        ImageUploadAsyncTask asyncTask = new ImageUploadAsyncTask(params, files, "files[]", url, new HttpRequest.HttpRequestListener() {
            @Override
            public void httpError() {
                showShortMsg("商品上传失败，请稍候再试");
                dialog.dismiss();
            }

            @Override
            public void httpSuccess(String msg) {
                int code = -1;
                String message = "服务器暂时无法链接";

                // If the reply is not JSON with these keys, code stays -1 and the default message
                // is shown, which counts as failure.
                try {
                    JSONObject obj = new JSONObject(msg);
                    code = obj.getInt("code");
                    message = obj.getString("message");
                } catch (JSONException e) {

                }
                if (code >= 0) {
                    dialog.dismiss();
                    // The flag defaults to true and is stored as false before the coupon appears,
                    // so the coupon shows only after the first success. In that path the activity
                    // closes from the coupon button instead.
                    boolean isShowCoupon = SPKit.getBoolean(context, "isShowCoupon", true);
                    if (isShowCoupon) {
                        SPKit.putBoolean(context, "isShowCoupon", false);
                        showCoupon();
                    } else {
                        showShortMsg(message);
                        Router.pop(context);
                    }
                } else {
                    dialog.dismiss();
                    showShortMsg(message);
                }

            }

        });
        asyncTask.execute();
    }


    /**
     * Shows the coupon layout in a centered DialogPlus. Its button closes the dialog, opens
     * CouponActivity and pops this form, in that order.
     */
    private void showCoupon() {
        View view = View.inflate(this, R.layout.coupon_dialog, null);

        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.bg_aa)
                .setMargin(100, 0, 100, 0)
                .create();
        dialog.show();
        Button btn = (Button) dialog.getHolderView().findViewById(R.id.cpbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Router.newIntent(context).to(CouponActivity.class).launch();
                Router.pop(context);
            }
        });
    }
}
