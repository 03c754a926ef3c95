/*
 * Shows a one-to-one chat with a single peer through the EMClient chat manager and sends text
 * messages to that peer. On start, the peer's nickname and avatar come from the intent extras. If
 * those are absent, they come from the attributes of the conversation's last message. If neither
 * has them, the title shows the user id until loadPeer's server reply arrives. Every send stamps
 * both sides' names and avatars onto the message. showMessages reloads the whole conversation into
 * MessageAdapter after the first setup and after each send.
 */
package com.dornero.ease.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单聊（"chatType" 为 1）：与 "userId" 的用户的会话，可发送文字消息；
 * "username"、"avatarPath" 是对方的昵称和头像，没有传时从会话的消息中取
 */
public class ChatActivity extends BaseActivity {

    /**
     * The peer's id, taken from the userId extra. It keys the conversation lookup and is the
     * recipient of every message.
     */
    private String toUserId;
    private String toNickName;
    private String toHeadImage;
    private RecyclerView mMessageList;
    private EditText mInput;
    private MessageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        toUserId = getIntent().getStringExtra("userId");
        toNickName = getIntent().getStringExtra("username");
        toHeadImage = getIntent().getStringExtra("avatarPath");
        // The conversation is only consulted when the intent gave no nickname; a missing avatar
        // extra on its own does not trigger the lookup.
        if (toNickName == null) {
            readPeerFromConversation();
        }
        // If the nickname is still null after the conversation lookup, the title shows toUserId
        // until loadPeer's reply overwrites both the name and the avatar.
        if (toNickName == null) {
            toNickName = toUserId;
            loadPeer();
        }
        // An empty avatar makes sendText write an empty string rather than null into kToHeadImage.
        if (toHeadImage == null) {
            toHeadImage = "";
        }

        ((TextView) findViewById(R.id.title_text)).setText(toNickName);
        findViewById(R.id.title_func_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mInput = (EditText) findViewById(R.id.chat_input);
        mMessageList = (RecyclerView) findViewById(R.id.chat_message_list);
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        mMessageList.setAdapter(mAdapter);

        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        // The adapter must exist before this call, because showMessages hands it the loaded
        // messages.
        showMessages();
    }

    private EMConversation getConversation() {
        // Passing false means the lookup does not create a conversation, so it can return null
        // when no messages have been exchanged yet. Both callers check for that.
        return EMClient.getInstance().chatManager().getConversation(toUserId, EMConversation.EMConversationType.Chat, false);
    }

    /** 对方的昵称和头像：会话最后一条消息中对方一侧的资料 */
    private void readPeerFromConversation() {
        EMConversation conversation = getConversation();
        if (conversation == null || conversation.getLastMessage() == null) {
            return;
        }
        EMMessage last = conversation.getLastMessage();
        // The last message may have been sent by either side. When its sender attribute equals the
        // peer id, the peer's details are the kFrome ones; otherwise they are the kTo ones that
        // sendText stored.
        if (toUserId.equals(last.getStringAttribute("kFromeUserID", null))) {
            toNickName = last.getStringAttribute("kFromeNickName", null);
            toHeadImage = last.getStringAttribute("kFromeHeadImage", null);
        } else {
            toNickName = last.getStringAttribute("kToNickName", null);
            toHeadImage = last.getStringAttribute("kToHeadImage", null);
        }
    }

    /** 对方的昵称和头像：没有传、会话中也没有时，向服务端要（uc/info） */
    private void loadPeer() {
        Api.getApiInterface().apiGetUserInfo(toUserId)
                .compose(XApi.<BaseBean<UserBean>>getApiTransformer())
                .compose(XApi.<BaseBean<UserBean>>getScheduler())
                .compose(this.<BaseBean<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseBean<UserBean> bean) {
                        // Only code 0 updates the name, the avatar and the title. Other codes and
                        // failures leave the user id in the title.
                        if (bean.getCode() == 0) {
                            toNickName = bean.getData().getNickname();
                            toHeadImage = bean.getData().getAvatar80();
                            ((TextView) findViewById(R.id.title_text)).setText(toNickName);
                        }
                    }
                });
    }

    private void sendText() {
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        UserBean user = UserKit.getUser(context);
        EMMessage message = EMMessage.createTxtSendMessage(text, toUserId);
        // 会话列表（EaseConversationAdapter）从这些属性中读双方的昵称和头像
        message.setAttribute("kFromeUserID", "" + user.getId());
        message.setAttribute("kFromeNickName", user.getNickname());
        message.setAttribute("kFromeHeadImage", user.getAvatar80());
        message.setAttribute("kToNickName", toNickName);
        message.setAttribute("kToHeadImage", toHeadImage);
        EMClient.getInstance().chatManager().sendMessage(message);

        // The input is cleared and the list reloaded right after the message is handed to the chat
        // manager, without waiting for the send result.
        mInput.setText("");
        showMessages();
    }

    private void showMessages() {
        EMConversation conversation = getConversation();
        if (conversation == null) {
            return;
        }
        // Opening the chat or sending a message marks every message in the conversation as read.
        conversation.markAllMessagesAsRead();
        mAdapter.setMessages(conversation.getAllMessages());
        // Scrolls to the last item, which is the newest message.
        mMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private List<EMMessage> messages = new ArrayList<>();

        void setMessages(List<EMMessage> messages) {
            // Stores the given list reference and redraws every row.
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            EMMessage message = messages.get(position);
            // 自己发的靠右，对方发的靠左
            ((LinearLayout) holder.itemView).setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
            // Each row shows its own formatted time, built from the message time in milliseconds.
            holder.time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.text.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Caches the time and text views of one row, so binding does not search the layout again.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView text;

        MessageHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.chat_item_time);
            text = (TextView) itemView.findViewById(R.id.chat_item_text);
        }
    }
}
