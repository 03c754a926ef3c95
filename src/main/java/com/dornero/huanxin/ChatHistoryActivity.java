/*
 * Shows the user's chat conversations in a RecyclerView and opens ChatActivity for the one tapped.
 * The adapter is created once in onCreate, and onResume refills it each time from
 * PMessage.conversationsWithMessages, so the list again holds only non-empty conversations, newest
 * first. When the user returns from a chat, onResume runs again and the new order appears.
 */
package com.dornero.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.dornero.R;
import com.dornero.activity.BaseActivity;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.function.msg.EaseConversationAdapter;
import com.dornero.function.msg.MessageViewHolder;
import com.dornero.function.msg.PMessage;
import com.hyphenate.chat.EMConversation;

/**
 * 消息（首页的消息页）：会话列表，新的在前，点开进入聊天
 */
public class ChatHistoryActivity extends BaseActivity {

    private EaseConversationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_history_activity);
        RecyclerView list = (RecyclerView) findViewById(R.id.chat_history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EaseConversationAdapter(this);
        // The tapped conversation's id is passed as "userId", together with a fixed chatType of 1,
        // which ChatActivity reads from the intent.
        mAdapter.setRecItemClick(new RecyclerItemCallback<EMConversation, MessageViewHolder>() {
            @Override
            public void onItemClick(int position, EMConversation model, int tag, MessageViewHolder holder) {
                startActivity(new Intent(ChatHistoryActivity.this, ChatActivity.class)
                        .putExtra("chatType", 1)
                        .putExtra("userId", model.conversationId()));
            }
        });
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, not only on creation, so messages received while away change
        // the order.
        mAdapter.setData(PMessage.conversationsWithMessages());
    }
}
