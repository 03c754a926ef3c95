package com.dornero.function.msg;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.dornero.R;
import com.dornero.easeui.utils.EaseCommonUtils;
import com.dornero.easeui.utils.EaseSmileUtils;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.utils.SPKit;
import com.dornero.utils.UserKit;

import java.util.Date;
import java.util.Locale;

public class EaseConversationAdapter extends SimpleRecAdapter<EMConversation, MessageViewHolder> {

    public static final int ITEM_NORMAL = 1;
    private int itemTag;

    public EaseConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageViewHolder newViewHolder(View itemView) {
        return new MessageViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_history;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        switch (position){
            case 0:// 留言
                int number = SPKit.getInt(context, "ware_comment",0);

                holder.mItemMsgNick.setText("留言");
                holder.mItemMsgTime.setVisibility(View.INVISIBLE);
                if (number > 0) {//有消息
                    holder.mItemMsgMessage.setText(String.format(Locale.CHINA, "您有%d条留言", number));
                    holder.mItemMsgUnreadMsgNumber.setVisibility(View.VISIBLE);
                    holder.mItemMsgUnreadMsgNumber.setText(""+number);
                }else{
                    holder.mItemMsgMessage.setText("您还没有收到留言~");
                    holder.mItemMsgUnreadMsgNumber.setVisibility(View.INVISIBLE);
                }

                Glide.with(context)
                        .load(R.drawable.ic_msg_comment)
                        .crossFade()
                        .centerCrop()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder.mItemMsgAvatar.setImageDrawable(resource);
                            }
                        });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent((Activity)context)
                                .to(MessageActivity.class)
                                .launch();
                    }
                });
                break;
            case 1:// 系统消息
                holder.mItemMsgNick.setText("系统消息");
                holder.mItemMsgTime.setVisibility(View.INVISIBLE);
                holder.mItemMsgMessage.setVisibility(View.INVISIBLE);
                holder.mItemMsgUnreadMsgNumber.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(R.drawable.ic_msg_sys_notification)
                        .crossFade()
                        .centerCrop()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder.mItemMsgAvatar.setImageDrawable(resource);
                            }
                        });
                break;
            default:
                bindNormalView(holder, position - 2);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if(data != null && !data.isEmpty()){
            return data.size() + 2;
        }else{
            return 2;// 留言,系统消息
        }
    }

    private void bindNormalView(final MessageViewHolder holder, final int position) {
        itemTag = ITEM_NORMAL;

        final EMConversation conversation = data.get(position);
        String uname = "";
        String headImage = "";
        String uid = "" + UserKit.getUser(context).getId();
        try {
            String id = conversation.getLastMessage().getStringAttribute("kFromeUserID");
            if (!uid.equals(id)) {
                uname = conversation.getLastMessage().getStringAttribute("kFromeNickName");
                headImage = conversation.getLastMessage().getStringAttribute("kFromeHeadImage");
            } else {
                uname = conversation.getLastMessage().getStringAttribute("kToNickName");
                headImage = conversation.getLastMessage().getStringAttribute("kToHeadImage");
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        if(!headImage.contains("http:")){
            headImage = "http://avatars.example" + headImage;
        }

        headImage = headImage.split("\\?")[0];

        holder.mItemMsgNick.setText(uname);
        ILFactory
                .getLoader()
                .loadNet(holder.mItemMsgAvatar, headImage,
                        ILoader.Options.defaultOptions().transform(new GlideCircleTransform(context)));


        if (conversation.getUnreadMsgCount() > 0) {
            holder.mItemMsgUnreadMsgNumber.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.mItemMsgUnreadMsgNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mItemMsgUnreadMsgNumber.setVisibility(View.INVISIBLE);
        }
        if (conversation.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();

            holder.mItemMsgMessage.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
            holder.mItemMsgTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        } else {
            holder.mItemMsgMessage.setText("暂时还没有留言哦~");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, conversation, itemTag, holder);
                }
            }
        });
    }
}
