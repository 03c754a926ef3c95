/*
 * Caches the twelve views of one row: time, statue and borrow-time texts, an avatar and user name,
 * three ImageViews with confirm ids, a RelativeLayout container, an address and two button texts.
 * The constructor hands itself and the row to KnifeKit.bind, and RelativeBorrowHolder_ViewBinding
 * lists the lookups.
 */
package com.dornero.function.flow.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class RelativeBorrowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.relative_borrow_item_time)
    public TextView mRelativeBorrowItemTime;
    @BindView(R.id.relative_borrow_item_statue)
    public TextView mRelativeBorrowItemStatue;
    @BindView(R.id.relative_borrow_item_avatar)
    public ImageView mRelativeBorrowItemAvatar;
    @BindView(R.id.relative_borrow_item_info_user_name)
    public TextView mRelativeBorrowItemInfoUserName;
    /**
     * The dial, school and zhima views are all ImageViews; the binding rejects any other view type
     * at these ids.
     */
    @BindView(R.id.relative_borrow_item_info_confirm_dial)
    public ImageView mRelativeBorrowItemInfoConfirmDial;
    @BindView(R.id.relative_borrow_item_info_confirm_school)
    public ImageView mRelativeBorrowItemInfoConfirmSchool;
    @BindView(R.id.relative_borrow_item_info_confirm_zhima)
    public ImageView mRelativeBorrowItemInfoConfirmZhima;
    @BindView(R.id.relative_borrow_item_container)
    public RelativeLayout mRelativeBorrowItemContainer;
    @BindView(R.id.relative_borrow_item_addr)
    public TextView mRelativeBorrowItemAddr;
    @BindView(R.id.relative_borrow_item_button_right)
    public TextView mRelativeBorrowItemButtonRight;
    @BindView(R.id.relative_borrow_item_button_left)
    public TextView mRelativeBorrowItemButtonLeft;
    @BindView(R.id.relative_borrow_item_borrow_time)
    public TextView mRelativeBorrowItemBorrowTime;

    /**
     * itemView must contain all twelve ids, each looked up as required, with the container bound
     * as a RelativeLayout rather than a plain View.
     */
    public RelativeBorrowHolder(View itemView) {
        super(itemView);
        KnifeKit.bind(this, itemView);
    }
}
