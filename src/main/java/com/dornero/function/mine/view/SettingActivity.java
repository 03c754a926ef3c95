/*
 * Shows the settings screen: a vertical list of eight fixed rows, a logout button and a back
 * arrow. initDataAfterAgent sets the title and button, then attaches the adapter from getAdapter.
 * Only after that does it fill the rows, because initSettingData writes into that adapter. Row
 * taps arrive through the adapter callback, which handles the cache row in place and passes every
 * other position to dealWithClickEvent. That method opens another screen or the app market. Row
 * order in settingNameList is the contract between these parts, since the click switches key on
 * position, not on row text.
 */
package com.dornero.function.mine.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.activity.AgreementActivity;
import com.dornero.activity.BusinessActivity;
import com.dornero.activity.JoinUsActivity;
import com.dornero.activity.MojieGonglueActivity;
import com.dornero.activity.VerifyPasswordActivity;
import com.dornero.event.MainActivitySwitchFragmentEvent;
import com.dornero.function.mine.SimpleSettingAdapter;
import com.dornero.function.mine.bean.SimpleSettingDataBean;
import com.dornero.function.mine.holder.SimpleSettingHolder;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.views.MagicDialog;

/**
 * <p>设置页面</p>
 */

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_func_back)
    ImageView mSettingFuncBack;
    @BindView(R.id.title_text)
    TextView mSettingTitle;
    @BindView(R.id.setting_func_container)
    XRecyclerView mSettingFuncContainer;
    @BindView(R.id.setting_func_extra_func)
    Button mSettingFuncExtraFunc;

    private SimpleSettingAdapter adapter;

    /**
     * Row titles in display order. Each entry's index is the position that getAdapter and
     * dealWithClickEvent switch on, so inserting or reordering names changes which screen a tap
     * opens.
     */
    private String[] settingNameList = {
        "个人资料",
        "修改密码",
        "商务合作",
        "加入我们",
        "魔借攻略",
        "用户协议",
        "去评价",
        "清空缓存"
    };

    /**
     * Sized from settingNameList (8 slots) but filled slot by slot in initSettingData, so a new
     * name also needs a new assignment there or its slot stays null.
     */
    private SimpleSettingDataBean[] dataBeans = new SimpleSettingDataBean[settingNameList.length];

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mSettingTitle.setText("设置");

        mSettingFuncExtraFunc.setText("退出登录");
        mSettingFuncExtraFunc.setVisibility(View.VISIBLE);

        mSettingFuncContainer.verticalLayoutManager(context);
        mSettingFuncContainer.setAdapter(getAdapter());

        // Must run after getAdapter, since initSettingData adds its rows to the adapter field that
        // getAdapter creates.
        initSettingData();
    }

    private void initSettingData(){
        dataBeans[0] = new SimpleSettingDataBean(settingNameList[0], false, "", "");
        dataBeans[1] = new SimpleSettingDataBean(settingNameList[1], true, "", "");
        dataBeans[2] = new SimpleSettingDataBean(settingNameList[2], false, "", "");
        dataBeans[3] = new SimpleSettingDataBean(settingNameList[3], true, "", "");
        dataBeans[4] = new SimpleSettingDataBean(settingNameList[4], false, "", "");
        dataBeans[5] = new SimpleSettingDataBean(settingNameList[5], false, "", "");
        dataBeans[6] = new SimpleSettingDataBean(settingNameList[6], true, "", "");
        // Only the cache row gets extra text: R.string.stub_cache_amount formatted with the fixed
        // argument "1.2".
        dataBeans[7] = new SimpleSettingDataBean(settingNameList[7], false, String.format(getString(R.string.stub_cache_amount), "1.2"), "");
        // All eight beans go to the adapter in one call, in array order.
        adapter.addData(dataBeans);
    }

    /**
     * Creates the adapter on first call, but sets the click callback on every call, replacing any
     * earlier one.
     */
    private SimpleSettingAdapter getAdapter(){
        if(adapter == null){
            adapter = new SimpleSettingAdapter(context);
        }

        adapter.setRecItemClick(new RecyclerItemCallback<SimpleSettingDataBean, SimpleSettingHolder>() {
            @Override
            public void onItemClick(int position, SimpleSettingDataBean model, int tag, SimpleSettingHolder holder) {
                switch (position){
                    case 7:
                        // 清空缓存的特殊处理
                        holder.mItemSettingFuncExtraInfo.setText(String.format(getString(R.string.stub_cache_amount), "1.2"));
                        break;
                    default:
                        dealWithClickEvent(position);
                        break;
                }
            }
        });

        return adapter;
    }

    private void dealWithClickEvent(int position){
        // A new router is made per tap; for positions 0 to 5 the switch picks the destination
        // activity and launch below starts it.
        Router router = Router.newIntent(context);

        switch (position){
            case 0:
                router.to(EditUserInfoActivity.class);
                break;
            case 1:// 修改密码
                router.to(VerifyPasswordActivity.class);
                break;
            case 2:// 商务合作
                router.to(BusinessActivity.class);
                break;
            case 3:// 加入我们
                router.to(JoinUsActivity.class);
                break;
            case 4:  // 魔借攻略
                router.to(MojieGonglueActivity.class);
                break;
            case 5:  // 用户协议
                router.to(AgreementActivity.class);
                break;
            case 6:  // 去评价
                // Position 6 sends a VIEW intent for this app's market page, built from
                // getPackageName, instead of picking a router destination.
                String mAddress = "market://details?id=" + getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse(mAddress));
                // If no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException, which is caught so the tap has no effect.
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // 未安装应用市场
                }
                break;
        }

        router.launch();
    }

    @OnClick({R.id.setting_func_extra_func, R.id.title_func_back})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.setting_func_extra_func:
                //退出登录功能
                magicDialog = new MagicDialog(this,"退出登录");
                magicDialog.show();
                magicDialog.setOnButtonClickListener(new MagicDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // On confirm, clears the stored user and logs out at app level, then
                        // closes the dialog. Next it posts an event switching the main screen to
                        // fragment index 0 and finishes this screen.
                        UserKit.logOut(context);
                        MojoyApp.getInstance().logout(false, null);
                        dialog.dismiss();
                        //退回 主页
                        BusProvider.getBus().post(MainActivitySwitchFragmentEvent.getInstance(0));
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.title_func_back:
                /*
                 * 后退
                 */
                finish();
                break;
        }
    }

    /**
     * Holds the most recent logout dialog and is reassigned on each logout tap.
     */
    private MagicDialog magicDialog;
}
