/*
 * Supplies the message screen with two feeds: the local chat conversations, read synchronously
 * from the Hyphenate chat client, and the platform notices, fetched from the server.
 * conversationsWithMessages is static so code outside the presenter, such as ChatHistoryActivity,
 * can reuse the same filtering and order. loadData and loadPlatMsg both call getV(), so they are
 * meant to run while a MessageFragment is attached.
 */
package com.dornero.function.msg;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.dornero.beans.BaseBean;
import com.dornero.retrofit.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息页：会话列表（聊天服务的本地会话）与平台公告（跑马灯）
 */
public class PMessage extends XPresent<MessageFragment> {

    /**
     * 载入有消息的会话，最近有消息的在前
     */
    public void loadData() {
        // The list is built in full and passed to the view in one call.
        getV().showData(conversationsWithMessages());
    }

    /**
     * 有消息的会话，按最后一条消息的时间从新到旧（旧版会话列表也用）
     */
    public static List<EMConversation> conversationsWithMessages() {
        List<EMConversation> conversations = new ArrayList<>();
        // Conversations with a message count of 0 are left out, so empty chats do not show as
        // rows.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() != 0) {
                conversations.add(conversation);
            }
        }
        // Newest first: a conversation whose last message is newer comes before an older one.
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation o1, EMConversation o2) {
                long t1 = o1.getLastMessage().getMsgTime();
                long t2 = o2.getLastMessage().getMsgTime();
                // Compares instead of subtracting and returns -1 when o1 is newer. For example,
                // t1=200 and t2=100 gives -1, so o1 sorts first; equal times give 0.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        return conversations;
    }

    /**
     * 载入平台公告，多条之间空开显示在跑马灯里
     */
    public void loadPlatMsg() {
        // The call is switched to the library's schedulers, run through its API transformer, and
        // tied to the fragment's lifecycle, in that order, before anyone subscribes.
        Api.getApiInterface().apiGetPlatMessage()
                .compose(XApi.<BaseBean<List<String>>>getScheduler())
                .compose(XApi.<BaseBean<List<String>>>getApiTransformer())
                .compose(getV().<BaseBean<List<String>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<List<String>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<List<String>> listBaseBean) {
                        // Only a response with code 0 and at least one notice updates the view;
                        // anything else is ignored.
                        if (listBaseBean.getCode() == 0 && listBaseBean.getData() != null
                                && !listBaseBean.getData().isEmpty()) {
                            // Notices are joined with eight spaces, so a list ["a", "b"] becomes
                            // "a        b" as one marquee string.
                            getV().showPlatMsg(TextUtils.join("        ", listBaseBean.getData()));
                        }
                    }
                });
    }
}
