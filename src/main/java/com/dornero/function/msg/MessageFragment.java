/*
 * Shows the messages tab: a scrolling platform message above a list of chat conversations.
 * initData sets up the list, asks the presenter for the platform message, and loads conversations
 * only for a logged-in user with a stored user record. The presenter answers through showData and
 * showPlatMsg. Tapping a conversation opens the chat screen unless its id is the current user's
 * own. willBeHidden and willBeDisplayed fade the main container out and in.
 */
package com.dornero.function.msg;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.dornero.R;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.mvp.base.BaseMVPFragment;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.view.MarqueeText;

import java.util.List;

public class MessageFragment extends BaseMVPFragment<PMessage> {


    @BindView(R.id.message_marquee_text)
    MarqueeText mMessageMarqueeText;
    @BindView(R.id.message_content)
    XRecyclerContentLayout mMessageContent;
    @BindView(R.id.message_main_container)
    LinearLayout mMessageMainContainer;

    /**
     * Created lazily by getAdapter and reused on every later call.
     */
    private EaseConversationAdapter mAdapter;

    public static MessageFragment newInstance(){
        return new MessageFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        getP().loadPlatMsg();
        // Without a login and a stored user, the conversation list stays empty, while the platform
        // message still loads.
        if (UserKit.isLogin(context, true)) {
            if(UserKit.getUser(context) != null){
                getP().loadData();
            }
        }
    }

    private void initAdapter(){
        // Going through getAdapter attaches the item click callback before the list is shown.
        mMessageContent.getRecyclerView().setAdapter(getAdapter());
        mMessageContent.getRecyclerView().verticalLayoutManager(context);
        // Pull-to-refresh reloads the whole conversation list. onLoadMore is empty, so paging does
        // nothing.
        mMessageContent.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData();
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
    }

    /**
     * Each call installs a new click callback on the same adapter. showData calls this, so the
     * callback is replaced each time with identical behaviour.
     */
    public EaseConversationAdapter getAdapter(){
        if(mAdapter == null){
            mAdapter = new EaseConversationAdapter(context);
        }
        mAdapter.setRecItemClick(new RecyclerItemCallback<EMConversation, MessageViewHolder>() {
            @Override
            public void onItemClick(int position, EMConversation model, int tag, MessageViewHolder holder) {
                // Only ITEM_NORMAL taps are handled; any other tag is ignored.
                switch (tag){
                    case EaseConversationAdapter.ITEM_NORMAL:
                        // 进入聊天界面
                        String username = model.conversationId();
                        // The conversation id serves as the peer's user name. If it matches the
                        // signed-in client's user, a toast reads "cannot chat with yourself"
                        // instead of opening a chat.
                        if (username.equals(EMClient.getInstance().getCurrentUser())){
                            ToastKit.showShortToast(context, "不能和自己聊天");
                        }else{
                            // ChatActivity receives the peer id under the "userId" key.
                            Router.newIntent(context)
                                    .to(ChatActivity.class)
                                    .putString("userId", username)
                                    .launch();
                        }
                        break;
                }
            }
        });

        return mAdapter;
    }

    public void showData(List<EMConversation> emConversations){
        // A null list is ignored, so the previously shown conversations stay on screen.
        if (emConversations != null) {
            getAdapter().setData(emConversations);
        }
    }

    public void showPlatMsg(String platMsg){
        // The trailing spaces leave a visible gap before the marquee text scrolls around again.
        mMessageMarqueeText.setText(platMsg + "                                               ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public PMessage newP() {
        return new PMessage();
    }

    @Override
    public void willBeHidden() {
        // Skips the animation when the view is not bound or the fragment has no context.
        if(mMessageMainContainer != null && context != null){
            Animation mHiddenAction = AnimationUtils.loadAnimation(getActivity(),android.R.anim.fade_out);
            mMessageMainContainer.startAnimation(mHiddenAction);
        }
    }

    @Override
    public void willBeDisplayed() {
        // Same guard as willBeHidden, here for the fade-in when the tab is shown.
        if(mMessageMainContainer != null && context != null){
            Animation mShowAction = AnimationUtils.loadAnimation(getActivity(),android.R.anim.fade_in);
            mMessageMainContainer.startAnimation(mShowAction);
        }
    }
}
