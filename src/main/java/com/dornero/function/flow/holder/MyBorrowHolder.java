/*
 * Keeps the twelve views of one RecyclerView row as public fields, each tied by @BindView to an id
 * in the row layout, so code filling the row can reach them directly. The constructor hands itself
 * and the row view to KnifeKit.bind, and MyBorrowHolder_ViewBinding shows how each id is looked up
 * and stored in its field.
 */
package com.dornero.function.flow.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class MyBorrowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.my_borrow_item_time)
    public TextView mMyBorrowItemTime;
    @BindView(R.id.my_borrow_item_statue)
    public TextView mMyBorrowItemStatue;
    @BindView(R.id.my_borrow_item_pic)
    public ImageView mMyBorrowItemPic;
    @BindView(R.id.my_borrow_item_title)
    public TextView mMyBorrowItemTitle;
    @BindView(R.id.my_borrow_item_desc)
    public TextView mMyBorrowItemDesc;
    @BindView(R.id.my_borrow_item_price)
    public TextView mMyBorrowItemPrice;
    @BindView(R.id.my_borrow_item_avatar)
    public ImageView mMyBorrowItemAvatar;
    @BindView(R.id.my_borrow_item_info_user_name)
    public TextView mMyBorrowItemInfoUserName;
    @BindView(R.id.my_borrow_item_button_right)
    public TextView mMyBorrowItemButtonRight;
    @BindView(R.id.my_borrow_item_button_left)
    public TextView mMyBorrowItemButtonLeft;
    @BindView(R.id.my_borrow_item_content)
    public LinearLayout mMyBorrowItemContent;
    @BindView(R.id.my_borrow_item_addr)
    public TextView mMyBorrowItemAddr;

    /**
     * itemView must contain every one of the twelve ids, because each is looked up as a required
     * view of the declared type.
     */
    public MyBorrowHolder(View itemView) {
        super(itemView);
        // Binding happens inside the constructor, so the fields are already set when the holder is
        // returned; before this call every field is null.
        KnifeKit.bind(this, itemView);
    }
}
