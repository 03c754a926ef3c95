/*
 * Final sign-up step shown inside LoginActivity: the user may pick an avatar, must enter a user
 * name and a password of six or more characters, and the fragment passes these with the phone and
 * verifyToken arguments to the presenter's register call. OnClick stores the typed password in a
 * field that login and SimpleEmCallBack later hash again for local storage and the chat login.
 * When login receives code 0, it saves the user, starts a background chat login and replaces this
 * screen with MainActivity.
 */
package com.dornero.function.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.present.PSetNewUser;
import com.dornero.function.main.MainActivity;
import com.dornero.utils.MD5;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class SetNewUserFragment extends XFragment<PSetNewUser> {
    @BindView(R.id.login_func_back)
    ImageView mLoginFuncBack;
    @BindView(R.id.login_set_pwd_avatar)
    CircleImageView mLoginSetPwdAvatar;
    @BindView(R.id.login_set_pwd_username)
    EditText mLoginSetPwdUsername;
    @BindView(R.id.login_set_pwd_pwd)
    EditText mLoginSetPwdPwd;
    @BindView(R.id.login_func_next)
    ImageView mLoginFuncNext;
    @BindView(R.id.login_set_pwd_func_next_stub)
    TextView mLoginSetPwdFuncNextStub;
    private LoginActivity activity;
    private String phone;

    public static SetNewUserFragment newInstance() {
        return new SetNewUserFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment must be given a Bundle
        // holding "phone" and "verifyToken" before it is shown.
        activity = (LoginActivity) getActivity();
        phone = getArguments().getString("phone");
        verifyToken = getArguments().getString("verifyToken");
        // 头像选择器
        mLoginSetPwdAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoSelectorActivity.class);
                // key_max 1 limits the picker to a single photo, so onActivityResult uses only the
                // first entry of the returned list.
                intent.putExtra("key_max", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 1);
            }
        });
        // next btn
        RxTextView.textChanges(mLoginSetPwdPwd).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() < 6) {
                    mLoginFuncNext.setAlpha(0.6f);
                    mLoginFuncNext.setClickable(false);
                    mLoginSetPwdFuncNextStub.setAlpha(0.6f);
                } else {
                    mLoginFuncNext.setAlpha(1f);
                    mLoginFuncNext.setClickable(true);
                    mLoginSetPwdFuncNextStub.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_new_user;
    }

    @Override
    public PSetNewUser newP() {
        return new PSetNewUser();
    }

    @OnClick(R.id.login_func_next)
    void OnClick() {
        // Only the user name is checked here, because the password length is already enforced by
        // the next button's clickability.
        if (mLoginSetPwdUsername.getText().length()==0){
            ToastKit.showShortToast(context,"请输入用户名");
        }else {
            password = mLoginSetPwdPwd.getText().toString();
            String name = mLoginSetPwdUsername.getText().toString();
            MultipartBody.Part file = null;
            if (avatarPath != null) {
                file = MultipartBody.Part.createFormData("file", avatarPath, RequestBody.create(MediaType.parse("image/*"), new File(avatarPath)));
            }
            // The password is passed through MD5.getMD5 twice before sending. The Umeng token is
            // sent with the other fields.
            getP().register(phone, MD5.getMD5(MD5.getMD5(password)), name, verifyToken, UmengUtils.getToken(context), file);
        }
    }

    @OnClick(R.id.login_func_back)
    void OnClose() {
        activity.returnToPrevFragment();
    }

    /**
     * Code 0 means success. The stored user gets the same double hash as its password, which is
     * computed from the field set in OnClick. Any other code only shows the server's message.
     */
    public void login(BaseBean<UserBean> baseBean) {
        if (baseBean.getCode() == 0) {
            UserBean user = baseBean.getData();
            user.setPassword(MD5.getMD5(MD5.getMD5(password)));
            UserKit.saveUser(context, user);
            // The chat login runs through its callback, so the toast and navigation below do not
            // wait for it to finish.
            EMClient.getInstance().login(user.getId(), MD5.getMD5(MD5.getMD5(password)), new SimpleEmCallBack(user));
            ToastKit.showShortToast(context, "登录成功");
            Router.newIntent(context).to(MainActivity.class).launch();
            // Pops the current screen after MainActivity has been launched, so back does not
            // return to sign-up.
            Router.pop(context);
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
        }
    }

    private String avatarPath;
    private String verifyToken;
    private String password;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is examined, so any result that carries a "photos"
        // list replaces the avatar path.
        if (data != null) {
            ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
            if (photos != null) {
                avatarPath = photos.get(0).getOriginalPath();
                Glide.with(context).load("file://" + avatarPath).crossFade()
                        .error(R.mipmap.head_default).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mLoginSetPwdAvatar.setImageDrawable(resource);
                    }
                });
            }
        }
    }

    /**
     * Chat login callback that retries on error. The counter rises after each retry, so after
     * errors at counts 0 through 3 it retries four times, and the fifth error stops it, giving at
     * most five attempts.
     */
    private class SimpleEmCallBack implements EMCallBack {
        private UserBean user;
        int retryCount = 0;

        SimpleEmCallBack(UserBean user) {
            this.user = user;
        }

        @Override
        public void onSuccess() {
            // Records the user id, as a string, as the app's user name once the chat login
            // succeeds.
            MojoyApp.getInstance().setUserName(user.getId() + "");
        }

        @Override
        public void onError(int i, String s) {
            if (retryCount<4){
                EMClient.getInstance().login("" + user.getId(), MD5.getMD5(MD5.getMD5(password)), this);
                retryCount++;
            }
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }
}
