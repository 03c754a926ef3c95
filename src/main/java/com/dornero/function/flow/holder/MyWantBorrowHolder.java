/*
 * Holds six views of one row, five TextViews and an ImageView, whose ids all share the
 * item_my_publish prefix. The constructor binds them through KnifeKit.bind, and
 * MyWantBorrowHolder_ViewBinding shows the lookups.
 */
package com.dornero.function.flow.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class MyWantBorrowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_my_publish_name)
    public TextView mItemMyPublishName;
    @BindView(R.id.item_my_publish_time)
    public TextView mItemMyPublishTime;
    @BindView(R.id.item_my_publish_description)
    public TextView mItemMyPublishDescription;
    @BindView(R.id.item_my_publish_want_borrow_time)
    public TextView mItemMyPublishWantBorrowTime;
    @BindView(R.id.item_my_publish_location)
    public TextView mItemMyPublishLocation;
    @BindView(R.id.item_my_publish_edit)
    public ImageView mItemMyPublishEdit;

    /**
     * itemView must contain all six ids, because each is looked up as a required view.
     */
    public MyWantBorrowHolder(View itemView) {
        super(itemView);
        KnifeKit.bind(this, itemView);
    }
}
