/*
 * Holder for one ware row. It looks up the picture, title, description, price and two stub views
 * in the layout and exposes them as public fields for callers to fill.
 */
package com.dornero.function.home.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class HomeNormalHolder extends BaseHolder {

    public ImageView mHomeItemPic;
    public TextView mHomeItemTitle;
    public TextView mHomeItemDesc;
    public TextView mHomeItemPrice;
    public TextView mHomeTvStub;
    public RelativeLayout mHomeRlStub;

    public HomeNormalHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        // Each cast assumes the view type under that id in the given layout; any mismatch throws
        // ClassCastException at construction.
        mHomeItemPic = (ImageView) getView(R.id.home_item_pic);
        mHomeItemTitle = (TextView) getView(R.id.home_item_title);
        mHomeItemDesc = (TextView) getView(R.id.home_item_desc);
        mHomeItemPrice = (TextView) getView(R.id.home_item_price);
        mHomeTvStub = (TextView) getView(R.id.home_tv_stub);
        mHomeRlStub = (RelativeLayout) getView(R.id.home_rl_stub);
    }
}
