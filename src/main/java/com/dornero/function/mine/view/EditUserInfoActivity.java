/*
 * Shows the signed-in user's profile as a nine-row settings list and saves one field at a time to
 * the server. On start, sendRequest fetches the user by the locally stored id. initSettingData
 * then merges in the local token, password and mobile, stores the result locally and fills the
 * rows. Tapping a row opens another screen for a result, a dialog or a toast. Returned values go
 * to saveModify as a multipart update, and a successful reply rebuilds the rows. The user and
 * acc_token fields are only set on the first initSettingData call, and taps are refused until
 * then.
 */
package com.dornero.function.mine.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.Constants;
import com.dornero.R;
import com.dornero.activity.GoPersonInfoActivity;
import com.dornero.activity.PasswordActivity;
import com.dornero.activity.SelectPicActivity;
import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.function.mine.SimpleSettingAdapter;
import com.dornero.function.mine.bean.SimpleSettingDataBean;
import com.dornero.function.mine.holder.SimpleSettingHolder;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.view.SexDialog;
import com.dornero.views.LoadingDialog;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.setting_func_container)
    XRecyclerView mSettingFuncContainer;

    /**
     * Row labels; the index of each label is also its slot in dataBeans and its case in
     * dealWithClickEvent, so reordering means changing all three together.
     */
    private String[] settingNameList = {"头像", "昵称", "绑定手机", "地址管理", "我的验证", "性别", "生日", "地区", "个性签名"};
    /**
     * Sized from the label array and refilled in place by initSettingData; the same array instance
     * is handed to the adapter on every refresh.
     */
    private SimpleSettingDataBean[] dataBeans = new SimpleSettingDataBean[settingNameList.length];

    private SimpleSettingAdapter adapter;

    private LoadingDialog loadingDialog;
    private SexDialog sexDialog;
    //修改个人资料
    public static final String TYPE_MODIFY = "TYPE_MODIFY";

    //用户数据
    private UserBean user;
    /**
     * Copied from the locally stored user on the first initSettingData call and sent with every
     * update request.
     */
    private String acc_token;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        //初始化控件
        mTitleText.setText("编辑个人资料");
        // The adapter is attached before the request starts, so a fast reply can already call
        // adapter.setData in initSettingData.
        mSettingFuncContainer.verticalLayoutManager(context);
        mSettingFuncContainer.setAdapter(getAdapter());
        // Created before any saveModify call, because saveModify shows and dismisses it without a
        // null check.
        loadingDialog = new LoadingDialog(context);
        //发送请求
        sendRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    /**
     * Fetches the profile once per creation; bindToLifecycle ties the subscription to this
     * activity's lifecycle, and the scheduler transformer handles the threading.
     */
    private void sendRequest() {
        Api.getApiInterface()
                //获取用户信息
                .apiGetUserInfo(UserKit.getUser(context).getId())
                .compose(XApi.<BaseBean<UserBean>>getApiTransformer())
                .compose(XApi.<BaseBean<UserBean>>getScheduler())
                .compose(this.<BaseBean<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On a network error only a message is shown, so the rows stay empty and
                        // user stays null, which makes every row tap answer with a toast.
                        showShortMsg(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBean) {
                        // Code 0 is treated as success; any other code shows the server message
                        // and leaves the rows as they were.
                        if (userBean.getCode() == 0) {
                            //初始化这个data
                            initSettingData(userBean.getData());
                        } else {
                            showLongMsg(userBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared between opening the picker and its callback, which writes the picked fields back into
     * the same Calendar.
     */
    private Calendar showDate;

    private void showDateDialog() {
        // The picker opens on the current day, not on the stored birthday.
        showDate = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showDate.set(Calendar.YEAR, year);
                showDate.set(Calendar.MONTH, monthOfYear);
                showDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The month from the picker is zero-based, while the yyyy-MM-dd pattern prints it
                // one-based, so month index 0 is written as 01. The field is set on user before
                // the request is sent.
                user.setBirthday(DateFormat.format("yyyy-MM-dd", showDate).toString());
                saveModify("birthday", user.getBirthday());
            }
        }, showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), showDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //单独处理头像修改
        if (resultCode == RESULT_OK && requestCode == 0) {
            //保存裁剪后的头像
            if (!data.hasExtra("photo_path"))
                return;
            //图片路径
            String avatarPath = data.getStringExtra("photo_path");
            //创建网络请求
            @SuppressWarnings("deprecation")
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "file",
                    avatarPath,
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            new File(avatarPath)
                    )
            );
            // With no key and value, the params map stays empty and only the image file part is
            // uploaded.
            saveModify(null, null, filePart);
        }
        //单独处理地址修改
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Request code 2 comes from the address manager row; the address detail text is saved
            // as the city under the nested key addr.city.
            AddressBean address = data.getParcelableExtra("address");
            user.setCity(address.getAddressDetail());
            saveModify("addr.city", user.getCity());
        }
        // Request code 1 is shared by the nickname and signature editors, and the result code
        // picks the field: 0 for nickname and 3 for signature, the same numbers this class passes
        // as the type extra.
        if (requestCode == 1 && data != null) {
            String content;
            // A missing content extra becomes an empty string, so the field is cleared rather than
            // skipped.
            if (data.getStringExtra("content") == null) {
                content = "";
            } else {
                content = data.getStringExtra("content");
            }
            switch (resultCode) {
                case 0:
                    user.setNickname(content);
                    saveModify("nickname", user.getNickname());
                    break;
                case 3:
                    user.setSignature(content);
                    saveModify("signature", user.getSignature());
                    break;
                default:
                    break;
            }
        }
    }

    //保存修改的用户信息,无头像信息
    private void saveModify(String key, String value) {
        saveModify(key, value, null);
    }

    //保存修改的用户信息,有头像信息
    private void saveModify(String key, String value, @Nullable MultipartBody.Part filePart) {
        // Shown before the request and dismissed in both onFail and onNext, so every finished
        // request closes it.
        loadingDialog.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        // A text part is added only when both key and value are present; the avatar path passes
        // nulls here and sends only the file.
        if (key != null && value != null) {
            params.put(key, RequestBody.create(Constants.TEXT_TYPE, value));
        }
        Api.getApiInterface().apiUpdateUserData(params, filePart, acc_token)
                .compose(XApi.<BaseBean<UserBean>>getApiTransformer())
                .compose(XApi.<BaseBean<UserBean>>getScheduler())
                .compose(this.<BaseBean<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failed updates close the dialog without any message.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userBean) {
                        int code = userBean.getCode();
                        // On success the rows are rebuilt from the user the server returns; other
                        // codes only toast, leaving the displayed values unchanged.
                        if (code == 0) {
                            ToastKit.showShortToast(context, userBean.getMessage());
                            //初始化数据
                            initSettingData(userBean.getData());
                        } else {
                            ToastKit.showShortToast(context, userBean.getMessage());
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * On the first call, user and acc_token are loaded from local storage. Later calls keep that
     * same user object, so its token, password and mobile are what get copied into each new server
     * reply.
     */
    private void initSettingData(UserBean userBean) {
        if (user == null) {
            user = UserKit.getUser(context);
            acc_token = user.getAcc_token();
        }
        //把本地的password和mobile复制过来
        String password = user.getPassword();
        String mobile = user.getMobile();
        //重新设置上acc_token
        userBean.setAcc_token(acc_token);
        userBean.setPassword(password);
        userBean.setMobile(mobile);
        //保存更新后的用户信息到本地
        UserKit.saveUser(context, userBean);

        //设置适配器数据
        dataBeans[0] = new SimpleSettingDataBean(settingNameList[0], false, "", userBean.getAvatar80());
        dataBeans[1] = new SimpleSettingDataBean(settingNameList[1], true, userBean.getNickname(), "");
        dataBeans[2] = new SimpleSettingDataBean(settingNameList[2], false, userBean.getMobile(), "");
        dataBeans[3] = new SimpleSettingDataBean(settingNameList[3], true, "", "");
        dataBeans[4] = new SimpleSettingDataBean(settingNameList[4], true, "", "");
        // Gender 1 is shown as 男; any other value, including 0 or 2, is shown as 女.
        dataBeans[5] = new SimpleSettingDataBean(settingNameList[5], false, userBean.getGender() == 1 ? "男" : "女", "");
        // A null birthday, city or signature is shown as an empty string.
        dataBeans[6] = new SimpleSettingDataBean(settingNameList[6], false, userBean.getBirthday() == null ? "" : userBean.getBirthday(), "");
        dataBeans[7] = new SimpleSettingDataBean(settingNameList[7], false, userBean.getCity() == null ? "" : userBean.getCity(), "");
        dataBeans[8] = new SimpleSettingDataBean(settingNameList[8], false, userBean.getSignature() == null ? "" : userBean.getSignature(), "");
        adapter.setData(dataBeans);
    }

    private void dealWithClickEvent(int position) {
        if (user == null) {
            ToastKit.showShortToast(context, "暂时未获取到用户数据");
            return;
        }
        // One router is built per tap, the switch picks its target and request code, and launch
        // runs once after the switch.
        Router router = Router.newIntent(context);
        switch (position) {
            case 0:
                //获取新头像
                router.to(SelectPicActivity.class)
                        .putBoolean("cropPhoto", true)
                        .requestCode(0);
                break;
            case 1:
                //修改昵称
                router.to(GoPersonInfoActivity.class)
                        .putInt("type", 0)
                        .putString(TYPE_MODIFY, user.getNickname())
                        .requestCode(1);
                break;
            case 2:
                //修改手机
                router.to(PasswordActivity.class);
                break;
            case 3:
                // Request code 2 matches the address branch in onActivityResult.
                router.to(AddressManagerActivity.class).requestCode(2);
                break;
            case 4:
                router.to(EditUserInfoConfirmActivity.class);
                break;
            case 5:
                //修改性别
                sexDialog = new SexDialog(this);
                sexDialog.show();
                sexDialog.setSexButtonListener(new SexDialog.SexButtonListener() {
                    @Override
                    public void onPositiveButton(SexDialog dialog) {
                        //更新显示
                        dataBeans[5].setSettingFuncExtraInfo(dialog.getSex());
                        adapter.setData(dataBeans);
                        // The sex is stored as a number: 男 is sent as "1" and any other choice as
                        // "2".
                        saveModify("gender", (dialog.getSex().equals("男") ? 1 : 2) + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton(SexDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case 6:
                //修改生日
                showDateDialog();
                break;
            case 7:
                // The region row only shows its own label as a toast.
                ToastKit.showShortToast(context, "地区");
                break;
            case 8:
                //修改签名
                router.to(GoPersonInfoActivity.class)
                        .putInt("type", 3)
                        .putString(TYPE_MODIFY, user.getSignature())
                        .requestCode(1);
                break;
            default:
                break;
        }
        router.launch();
    }

    /**
     * The adapter is created only once, but each call installs a new click listener that forwards
     * the tapped position to dealWithClickEvent.
     */
    private SimpleSettingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SimpleSettingAdapter(context);
        }
        adapter.setRecItemClick(new RecyclerItemCallback<SimpleSettingDataBean, SimpleSettingHolder>() {
            @Override
            public void onItemClick(int position, SimpleSettingDataBean model,
                                    int tag, SimpleSettingHolder holder) {
                dealWithClickEvent(position);
            }
        });
        return adapter;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        this.finish();
    }
}
