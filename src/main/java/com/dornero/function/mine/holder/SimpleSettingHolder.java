/*
 * Holds the four views of one settings row for a RecyclerView, so an adapter can fill them without
 * looking them up again.
 */
package com.dornero.function.mine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornero.R;

public class SimpleSettingHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_setting_func_name)
    public TextView mItemSettingFuncName;
    @BindView(R.id.item_setting_func_extra_info)
    public TextView mItemSettingFuncExtraInfo;
    @BindView(R.id.item_setting_decor)
    public View mItemSettingDecor;
    @BindView(R.id.item_setting_func_extra_pic)
    public ImageView mItemSettingFuncExtraPic;

    public SimpleSettingHolder(View itemView) {
        super(itemView);
        // Binding runs here, before any field can be read, and the public fields let code outside
        // the package set the views directly.
        ButterKnife.bind(this, itemView);
    }
}
