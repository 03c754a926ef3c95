/*
 * Caches the child views of one user-profile list row so code that fills the row can reach them
 * without repeated lookups. The constructor passes the parent and layout to BaseHolder first, then
 * resolves each public field once through BaseHolder's getView by an ID expected in that layout.
 * The fields are assigned only in the constructor.
 */
package com.dornero.function.userinfo.customor.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class UserInfoUserHolder extends BaseHolder {

    public ImageView mItemUserinfoAvatar;
    public TextView mItemUserinfoUsername;
    public TextView mItemUserinfoScore;
    public TextView mItemUserinfoScoreNumber;
    public ImageView mItemUserinfoConfirmZhima;
    public ImageView mItemUserinfoConfirmDial;
    public ImageView mItemUserinfoConfirmSchool;
    public View mItemUserinfoSignStub;
    public TextView mItemUserinfoSign;
    public TextView mItemUserinfoShortInfo;

    /**
     * The layout passed here has to define every ID looked up below, because each field is bound
     * by ID right after the super call.
     */
    public UserInfoUserHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        mItemUserinfoAvatar = getView(R.id.item_userinfo_avatar);
        mItemUserinfoUsername = getView(R.id.item_userinfo_username);
        mItemUserinfoScore = getView(R.id.item_userinfo_score);
        mItemUserinfoScoreNumber = getView(R.id.item_userinfo_score_number);
        mItemUserinfoConfirmZhima = getView(R.id.item_userinfo_confirm_zhima);
        mItemUserinfoConfirmDial = getView(R.id.item_userinfo_confirm_dial);
        mItemUserinfoConfirmSchool = getView(R.id.item_userinfo_confirm_school);
        // The stub is held as a plain View, apart from the sign TextView, so callers can treat it
        // only through View methods.
        mItemUserinfoSignStub = getView(R.id.item_userinfo_sign_stub);
        mItemUserinfoSign = getView(R.id.item_userinfo_sign);
        mItemUserinfoShortInfo = getView(R.id.item_userinfo_short_info);
    }
}
