/*
 * Shows the message thread of one product in a paged list and lets the user post a message, reply
 * to a message's author, copy a message or delete one through a bottom sheet. The product id,
 * owner id and initial count come from the launching intent. Requests go through PProductMessage,
 * which calls back showMessageData, addMessageDone and delMessageDone. The field toUserId is the
 * shared reply target: it starts as the owner's id and becomes a message author's id when that
 * message's menu is opened. It goes back to the owner's id after a send, a delete, a cancel click
 * or a dialog cancel.
 */
package com.dornero.function.product.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.UserBean;
import com.dornero.function.product.adapter.ProductMessageDetailAdapter;
import com.dornero.function.product.entity.ProductMessageDetailEntity;
import com.dornero.function.product.holder.ProductMessageDetailHolder;
import com.dornero.function.product.present.PProductMessage;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ClipBoardUtils;
import com.dornero.utils.HideShowSoftInputUtil;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

import java.util.ArrayList;
import java.util.List;

public class ProductMessageDetailActivity extends BaseActivity<PProductMessage> {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.message_detail_func_msg)
    EditText mMessageDetailFuncMsg;
    @BindView(R.id.message_detail_content)
    XRecyclerContentLayout mMessageDetailContent;
    private ProductMessageDetailAdapter mAdapter;
    private String id;
    private TextView mBottomSheetTitle;
    private TextView mBottomSheetReply;
    private TextView mBottomSheetCopy;
    private TextView mBottomSheetDelete;
    private TextView mBottomSheetCancel;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetContent;
    /**
     * Id of the product's owner from the intent; it is the fallback reply target, and a user with
     * this id is offered delete on every message.
     */
    private String ownerId;
    /**
     * Recipient sent with the next message; which actions reset it is listed in the class
     * overview.
     */
    private String toUserId;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("大家都在说");
        id = getIntent().getStringExtra("id");
        // With a count of 0 the list is not requested and the keyboard opens at once; any other
        // count hides the keyboard and loads page 1.
        int count = getIntent().getIntExtra("count", 0);
        ownerId = getIntent().getStringExtra("ownerId");
        toUserId = ownerId;
        mMessageDetailContent.getRecyclerView().verticalLayoutManager(context);
        mMessageDetailContent.getRecyclerView().setAdapter(getAdapter());

        mMessageDetailContent.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1, which makes showMessageData replace the adapter
                // contents rather than append.
                getP().getMessage(1, id);
            }

            @Override
            public void onLoadMore(int page) {
                getP().getMessage(page, id);
            }
        });

        // The sheet is built before any data is loaded, and the item handler relies on this
        // because it reads the sheet's views and parent.
        initBottomSheetDialog();

        if (count == 0) {
            HideShowSoftInputUtil.showSoftKeyboard(mMessageDetailFuncMsg, context);
        } else {
            HideShowSoftInputUtil.hideSoftKeyboard(mMessageDetailFuncMsg, context);
            getP().getMessage(1,id);
        }
    }

    private void initBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(context);
        sheetContent = getLayoutInflater().inflate(R.layout.view_message_detail_bottom_sheet, null);
        mBottomSheetTitle = (TextView) sheetContent.findViewById(R.id.bottom_sheet_title);
        mBottomSheetReply = (TextView) sheetContent.findViewById(R.id.bottom_sheet_reply);
        mBottomSheetCopy = (TextView) sheetContent.findViewById(R.id.bottom_sheet_copy);
        mBottomSheetDelete = (TextView) sheetContent.findViewById(R.id.bottom_sheet_delete);
        mBottomSheetCancel = (TextView) sheetContent.findViewById(R.id.bottom_sheet_cancel);
        mBottomSheetDialog.setContentView(sheetContent);
        // Cancelling the sheet drops any chosen author, so the next message goes to the owner
        // again.
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toUserId = ownerId;
            }
        });

        mBottomSheetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserId = ownerId;
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

    public void showMessageData(int page, BaseBean<MessageBean> messageBean) {
        ArrayList<ProductMessageDetailEntity> entities = new ArrayList<>();
        List<MessageBean.ContentBean> content = messageBean.getData().getContent();
        for (MessageBean.ContentBean contentBean : content) {
            entities.add(new ProductMessageDetailEntity(contentBean));
        }

        // Page 1 replaces the list and later pages append to it. For example, a refresh after
        // loading page 3 leaves only the entries of page 1.
        if (page == 1) {
            getAdapter().setData(entities);
        } else {
            getAdapter().addData(entities);
        }
        // Passes the current page and the total page count from the response on to the recycler
        // view.
        mMessageDetailContent.getRecyclerView().setPage(page, messageBean.getData().getTotalPages());

    }

    public ProductMessageDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductMessageDetailAdapter(context);
        }
        // The item callback is set again on every call to getAdapter, replacing the previous one;
        // only taps carrying the more-function tag are handled.
        mAdapter.setRecItemClick(new RecyclerItemCallback<ProductMessageDetailEntity, ProductMessageDetailHolder>() {
            @Override
            public void onItemClick(int position, ProductMessageDetailEntity model, int tag, ProductMessageDetailHolder holder) {
                if (tag == ProductMessageDetailAdapter.VIEW_TAG_FUNC_MORE) {
                    // The sheet content has a parent only after setContentView in
                    // initBottomSheetDialog; its behavior is reset to collapsed before each show.
                    View parent = ((View) sheetContent.getParent());
                    BottomSheetBehavior<View> from = BottomSheetBehavior.from(parent);
                    from.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    UserBean user = UserKit.getUser(context);

                    UserBean userBean = model.getBean().getAuthor();
                    // The tapped message's author becomes the reply target whether or not anyone
                    // is logged in.
                    toUserId = userBean.getId();
                    if (user != null) {
                        showBottomSheetWithUserID(user.getId());
                        MessageBean.ContentBean content = model.getBean();
                        mBottomSheetTitle.setText(content.getContent());

                        // The copy, reply and delete listeners are bound again to this message
                        // each time the sheet opens.
                        updateBottomSheetFunc(content, user);
                    } else {
                        // On the logged-out path no actions are configured. The hint shows
                        // @nickname unless the author is the owner, and the keyboard opens.
                        if (!toUserId.equals(ownerId)) {
                            mMessageDetailFuncMsg.setHint("@" + userBean.getNickname());

                        }
                        HideShowSoftInputUtil.showSoftKeyboard(mMessageDetailFuncMsg, context);
                    }
                    // The sheet is shown in both branches.
                    mBottomSheetDialog.show();


                }
            }
        });
        return mAdapter;
    }

    private void updateBottomSheetFunc(final MessageBean.ContentBean content, final UserBean user) {

        mBottomSheetCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*复制*/
                ClipBoardUtils.copyText(content.getContent());
                ToastKit.showShortToast(context, "文字已经复制到剪切板");
            }
        });

        mBottomSheetReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so toUserId keeps the author's id
                // and the next send goes out as a reply to that author.
                mBottomSheetDialog.dismiss();
                HideShowSoftInputUtil.showSoftKeyboard(mMessageDetailFuncMsg, context);
            }
        });

        mBottomSheetDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*删除*/
                getP().deleteMessage(content.getId(), user.getAcc_token());
                // The delete request has just been sent with the logged-in user's token. The reply
                // target is reset now, and the list reloads only when delMessageDone sees code 0.
                toUserId = ownerId;
                mBottomSheetDialog.dismiss();

            }
        });

    }

    private void showBottomSheetWithUserID(String id) {
        // Reply is offered only on someone else's message; delete is offered on one's own message
        // or when the current user is the owner. Example: ownerId "A", current user "B" and author
        // "B" give no reply and a delete; author "C" gives a reply and no delete.
        if (!toUserId.equals(id)) {
            mBottomSheetReply.setVisibility(View.VISIBLE);
        } else {
            mBottomSheetReply.setVisibility(View.GONE);
        }

        if (toUserId.equals(id) || ownerId.equals(id)) {
            mBottomSheetDelete.setVisibility(View.VISIBLE);
        } else {
            mBottomSheetDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public PProductMessage newP() {
        return new PProductMessage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_message_detail;
    }

    @OnClick(R.id.message_detail_func_btn)
    void onSendClick() {
        // Nothing happens unless UserKit.isLogin reports a logged-in user.
        if (UserKit.isLogin(context, true)) {
            /*添加留言*/
            HideShowSoftInputUtil.hideSoftKeyboard(mMessageDetailFuncMsg, context);
            // Empty input only shows a prompt; whitespace-only text has a length above 0 and is
            // sent.
            if (mMessageDetailFuncMsg.getText().length() == 0) {
                ToastKit.showShortToast(context, "请输入留言内容");
            } else {
                getP().addMessage(id, mMessageDetailFuncMsg.getText().toString(), toUserId, UserKit.getUser(context).getAcc_token());
                // After sending, the target falls back to the owner and the input is cleared at
                // once, before the server answers.
                toUserId = ownerId;
                mMessageDetailFuncMsg.setText("");
            }

        }
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        finish();
    }

    public void addMessageDone(BaseBean listBaseBean) {
        // On code 0 the list reloads from page 1 so the new message appears; other codes are
        // ignored.
        if (listBaseBean.getCode() == 0) {
            ToastKit.showShortToast(context, "留言成功");
            getP().getMessage(1, id);
        }
    }

    public void delMessageDone(BaseBean listBaseBean) {
        if (listBaseBean.getCode() == 0) {
            ToastKit.showShortToast(context, "删除成功");
            // A successful delete also reloads from page 1, which replaces the whole list.
            getP().getMessage(1, id);
        }
    }
}
