/*
 * RecyclerView row holder for a single category picture, whose view field is filled by ButterKnife
 * through KnifeKit.
 */
package com.dornero.function.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class HomeAllCategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_category_pic)
    public ImageView mItemCategoryPic;

    public HomeAllCategoryHolder(View itemView) {
        super(itemView);
        // Fills mItemCategoryPic from itemView; before this call the field is null.
        KnifeKit.bind(this, itemView);
    }
}
