/*
 * Holds the avatar, unread-count, nick, message and time views of one list row.
 */
package com.dornero.function.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class MessageViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.item_msg_avatar)
    public ImageView mItemMsgAvatar;
    @BindView(R.id.item_msg_unread_msg_number)
    public TextView mItemMsgUnreadMsgNumber;
    @BindView(R.id.item_msg_nick)
    public TextView mItemMsgNick;
    @BindView(R.id.item_msg_message)
    public TextView mItemMsgMessage;
    @BindView(R.id.item_msg_time)
    public TextView mItemMsgTime;

    public MessageViewHolder(View view) {
        super(view);
        // Fills the @BindView fields from view during construction, so they are set before any
        // bind code reads them.
        KnifeKit.bind(this, view);
    }
}
