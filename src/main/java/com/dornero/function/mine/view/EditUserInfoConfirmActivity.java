/*
 * Shows the current user's school and sesame verifications and lets the user start either one that
 * is still pending. loadUserData reads the user from UserKit and sets each row's visibility from
 * its status. A tap launches the matching activity only when that status is 0. On return, a
 * positive result updates and saves the user, and the rows are redrawn. loadUserData sets the user
 * field that the click and result handlers read, so it has to run before them.
 */
package com.dornero.function.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.SchoolListActivity;
import com.dornero.activity.SesameActivity;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;

public class EditUserInfoConfirmActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.school_info)
    TextView mSchoolInfo;
    @BindView(R.id.school_indicator)
    TextView mSchoolIndicator;
    @BindView(R.id.sesame_info)
    TextView mSesameInfo;
    @BindView(R.id.sesame_indicator)
    TextView mSesameIndicator;
    @BindView(R.id.school_confirm)
    LinearLayout mSchoolConfirm;
    @BindView(R.id.sesame_confirm)
    LinearLayout mSesameConfirm;
    @BindView(R.id.school_confirm_more_info)
    ImageView mSchoolConfirmMoreInfo;

    private UserBean user;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("我的验证");
        loadUserData();
    }

    private void loadUserData() {
        user = UserKit.getUser(context);
        //学校信息
        if (user.getStudentStatus() == 1) {
            mSchoolIndicator.setVisibility(View.INVISIBLE);
            mSchoolConfirmMoreInfo.setVisibility(View.INVISIBLE);
            mSchoolInfo.setVisibility(View.VISIBLE);
            mSchoolInfo.setText(user.getSchoolName());
        } else {
            mSchoolIndicator.setVisibility(View.VISIBLE);
            mSchoolConfirmMoreInfo.setVisibility(View.VISIBLE);
            mSchoolInfo.setVisibility(View.INVISIBLE);
        }
        //芝麻信息
        if (user.getZhimaStatus() == 1) {
            mSesameIndicator.setVisibility(View.INVISIBLE);
            mSesameInfo.setVisibility(View.VISIBLE);
            mSesameInfo.setText("已认证");
        } else {
            mSesameIndicator.setVisibility(View.VISIBLE);
            mSesameInfo.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.school_confirm, R.id.sesame_confirm})
    void onConfirm(View v) {
        switch (v.getId()) {
            case R.id.school_confirm:
                //跳转学校认证
                if(user.getStudentStatus() == 0){
                    Router.newIntent(context).to(SchoolListActivity.class).requestCode(121).launch();
                }
                break;
            case R.id.sesame_confirm:
                //跳转芝麻认证
                if(user.getZhimaStatus() == 0){
                    // The user travels to the sesame screen as a Parcelable under the key bean.
                    Router.newIntent(context)
                            .to(SesameActivity.class)
                            .requestCode(11)
                            .putParcelable("bean", user)
                            .launch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //芝麻认证成功
        if(resultCode == 11 && data.getBooleanExtra("isOk", false)){
            user.setZhimaStatus(1);
            UserKit.saveUser(context, user);
        }
        //学校认证成功
        if(resultCode == 121 && data.getBooleanExtra("isOk", false)){
            user.setStudentStatus(1);
            UserKit.saveUser(context, user);
        }
        // Runs after every result, and it rereads the user from UserKit and replaces the field, so
        // the rows always show the saved copy.
        loadUserData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info_confirm;
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        this.finish();
    }
}
