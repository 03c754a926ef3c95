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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
        mAdapter.setData(loadConversations());
    }

    /** 有消息的会话，按最后一条消息的时间从新到旧 */
    private List<EMConversation> loadConversations() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() > 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return conversations;
    }
}
