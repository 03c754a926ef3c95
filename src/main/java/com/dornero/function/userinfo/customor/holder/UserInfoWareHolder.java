/*
 * Caches the picture, title, description and price views of one item row. After the parent and
 * layout go to BaseHolder, each public field is resolved once by ID through getView, so binding
 * code can read the fields directly.
 */
package com.dornero.function.userinfo.customor.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class UserInfoWareHolder extends BaseHolder {
    public ImageView mUserinfoItemPic;
    public TextView mUserinfoItemTitle;
    public TextView mUserinfoItemDesc;
    public TextView mUserinfoItemPrice;

    public UserInfoWareHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        mUserinfoItemPic = getView(R.id.userinfo_item_pic);
        mUserinfoItemTitle = getView(R.id.userinfo_item_title);
        mUserinfoItemDesc = getView(R.id.userinfo_item_desc);
        mUserinfoItemPrice = getView(R.id.userinfo_item_price);
    }
}
