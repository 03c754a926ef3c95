/*
 * Holds the avatar image and username text of one business search row, so the adapter can fill
 * them without repeated lookups.
 */
package com.dornero.function.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class BusinessSearchResultHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.business_search_icon)
    public ImageView mBusinessSearchIcon;
    @BindView(R.id.business_search_username)
    public TextView mBusinessSearchUsername;

    public BusinessSearchResultHolder(View itemView) {
        super(itemView);
        // Fills the BindView fields from this row's view during construction.
        KnifeKit.bind(this,itemView);
    }
}
