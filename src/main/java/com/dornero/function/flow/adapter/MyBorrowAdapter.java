/*
 * Binds each borrow application in the user's "my borrow" list to a row, and turns the
 * application's status, stage and comment flag into a status caption and two action buttons.
 * onBindViewHolder fills the text and images, then calls operateStatus, which picks labels and an
 * ActionStatus for each button. dealClickAction then attaches a listener for that action.
 * Flow-control actions post the action's status code through flowControl, and afterFlowControl
 * writes that code back into the row's data and rebinds it. Delete and reapply requests remove or
 * reset rows in the shared data list. The progressDialog field is shared by every request, so each
 * new request replaces the dialog that the callbacks dismiss.
 */
package com.dornero.function.flow.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.AppendCommentActivity;
import com.dornero.activity.AppraiseActivity;
import com.dornero.activity.PayActivity;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.enums.ActionStatus;
import com.dornero.function.flow.entity.MyBorrowEntity;
import com.dornero.function.flow.holder.MyBorrowHolder;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.retrofit.Api;
import com.dornero.retrofit.ApiInterface;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.view.ContactDialog;
import com.dornero.views.MsgDialog;

import java.util.HashMap;

import rx.Observable;

public class MyBorrowAdapter extends SimpleRecAdapter<MyBorrowEntity, MyBorrowHolder> {
    /**
     * Replaced by a new dialog at the start of each applyAgainOrDelete or flowControl call; the
     * network callbacks dismiss whichever dialog is stored here when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Never reassigned in this class, so the comment and append-comment screens always get
     * targetType 1 and the target's id as toUserId rather than the user's.
     */
    private int targetType = 1;

    public MyBorrowAdapter(Context context) {
        super(context);
    }

    @Override
    public MyBorrowHolder newViewHolder(View itemView) {
        return new MyBorrowHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_lend;
    }

    @Override
    public void onBindViewHolder(final MyBorrowHolder holder, final int position) {
        // The entity wraps the server's ContentData; every field shown below, and every click
        // handler, reads from this object.
        final ApplyDataBean.ContentData contentData = data.get(position).getContentData();
        // Called before the text fields are set so that each bind resets the button labels, alpha,
        // clickability, visibility and listeners, which a recycled holder would otherwise keep
        // from its previous row.
        operateStatus(contentData.getStage(), contentData.getStatus(), contentData.getCommented(), holder.mMyBorrowItemStatue, holder
                .mMyBorrowItemButtonLeft, holder.mMyBorrowItemButtonRight, position);

        holder.mMyBorrowItemTime.setText(contentData.getUpdated());
        holder.mMyBorrowItemInfoUserName.setText(contentData.getTarget().getNickname());
        holder.mMyBorrowItemTitle.setText(contentData.getWare().getName());
        holder.mMyBorrowItemDesc.setText(contentData.getWare().getDescription());
        holder.mMyBorrowItemPrice.setText(String.format(context.getString(R.string.stub_price_per_day), contentData.getWare().getPrice() + ""));
        holder.mMyBorrowItemAddr.setText(String.format(getString(R.string.stub_borrow_addr), contentData.getWare().getAddress()));
        // Only the first image's preview path is shown, appended to the fixed server host; with a
        // null or empty list the drawable is cleared so a recycled view does not keep the previous
        // row's picture.
        if (contentData.getWare().getImages() != null && contentData.getWare().getImages().size() > 0) {
            ILFactory.getLoader().loadNet(holder.mMyBorrowItemPic, "http://app-server.example" + contentData.getWare().getImages().get(0).getPreview(), ILoader.Options.defaultOptions()
                    .scaleType(ImageView.ScaleType.CENTER_CROP));
        } else {
            holder.mMyBorrowItemPic.setImageDrawable(null);
        }

        // The avatar path is appended to the same host and drawn through a circle transform with
        // center-crop.
        ILFactory.getLoader().loadNet(holder.mMyBorrowItemAvatar, "http://app-server.example" + contentData.getTarget().getAvatar80(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType
                .CENTER_CROP).transform(new GlideCircleTransform(context)));
        holder.mMyBorrowItemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener casts context to Activity, so the adapter must be built with an
                // Activity context or this click throws ClassCastException.
                Router.newIntent((Activity) context).to(UserInfoActivity.class).putString("id", contentData.getTarget().getId()).launch();
            }
        });
        holder.mMyBorrowItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ware object is passed as a Parcelable extra, so the detail screen receives
                // the data already loaded for this row.
                Router.newIntent((Activity) context).to(ProductDetailActivity.class).putParcelable("ware", contentData.getWare()).launch();
            }
        });
    }

    //再次申请，主动取消
    private void applyAgainOrDelete(String id, final int type, final int position, final String msg) {
        // A new dialog is created for each call and stored in the shared field, so the callbacks
        // below dismiss this one unless another request starts first.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();

        ApiInterface apiInterface = Api.getApiInterface();

        Observable<BaseBean> observable;
        // type 0 selects the reapply endpoint and any other value selects the delete endpoint;
        // both take the application id and the current user's access token.
        if (type == 0) {
            observable = apiInterface.apiApplyAgain(id, UserKit.getUser(context).getAcc_token());
        } else {
            observable = apiInterface.apiApplyDelete(id, UserKit.getUser(context).getAcc_token());
        }
        observable.compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        progressDialog.dismiss();
                        // Code 0 means success. A reapply shows msg and resets the local status to
                        // 0, which operateStatus renders as awaiting the merchant's reply. A
                        // delete drops the row. In both cases notifyDataSetChanged rebinds every
                        // row, so handlers captured with old positions are refreshed.
                        if (bean.getCode() == 0) {
                            if (type == 0) {
                                ToastKit.showShortToast(context, msg);
                                data.get(position).getContentData().setStatus(0);
                                notifyDataSetChanged();
                            } else {
                                // Removes by object identity or equality rather than by index, so
                                // it drops the first element matching the entry currently at
                                // position.
                                data.remove(data.get(position));
                                notifyDataSetChanged();
                            }
                        } else {
                            ToastKit.showShortToast(context, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Works in two passes. The first switch maps status alone to a caption, two labels and two
     * actions. The second switch overrides status 0 and 1 when stage is past the application
     * phase. For example, status 0 with stage 3 and commented 2 shows the trade-complete caption,
     * a hidden left button and a comment button on the right. An unlisted status keeps the empty
     * defaults: no caption, no actions, and an invisible left button.
     */
    private void operateStatus(final int stage, int status, int commented, TextView statusMsg, TextView
            leftStatus, TextView rightStatus, final int position) {
        String sStatusMsg = "";
        String sLeftStatus = "";
        String sRightStatus = "";
        ActionStatus leftAction = ActionStatus.ACTION_NONE;
        ActionStatus rightAction = ActionStatus.ACTION_NONE;
        boolean leftClickable = true;
        boolean rightClickable = true;
        switch (status) {
            case 0:
                sStatusMsg = "商家未回复";
                sLeftStatus = "联系TA";
                sRightStatus = "取消借用";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_99;
                break;
            case 1:
                sStatusMsg = "商家已同意";
                sLeftStatus = "去付款";
                sRightStatus = "取消借用";
                leftAction = ActionStatus.ACTION_PAY;
                rightAction = ActionStatus.ACTION_99;
                break;
            case 2:
                sStatusMsg = "商家已拒绝";
                sLeftStatus = "联系TA";
                sRightStatus = "取消借用";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_99;
                break;
            case 3:
                sStatusMsg = "等待商家借出";
                sLeftStatus = "联系TA";
                sRightStatus = "申请取消";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_4;
                break;
            case 4:
                sStatusMsg = "已付款-等待取消确认";
                sLeftStatus = "联系TA";
                sRightStatus = "取消借用";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_NONE;
                // Status 4 dims the right button and marks it unclickable while the paid
                // cancellation awaits confirmation.
                rightClickable = false;
                break;
            case 5:
                sStatusMsg = "对方申请取消借用";
                sLeftStatus = "同意取消";
                sRightStatus = "拒绝取消";
                leftAction = ActionStatus.ACTION_99;
                // Status 5 is a cancellation request from the other side: the left button accepts
                // it with ACTION_99 and the right refuses it with ACTION_6, and both go through
                // flowControl.
                rightAction = ActionStatus.ACTION_6;
                break;
            case 6:
                sStatusMsg = "等待商家借出";
                sLeftStatus = "联系TA";
                sRightStatus = "申请取消";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_NONE;
                break;
            case 7:
                sStatusMsg = "等待商家借出";
                sLeftStatus = "联系TA";
                sRightStatus = "申请取消";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_NONE;
                break;
            case 8:
                sStatusMsg = "商家已借出";
                sLeftStatus = "联系TA";
                sRightStatus = "确认收到";
                leftAction = ActionStatus.ACTION_CONTACT;
                rightAction = ActionStatus.ACTION_9;
                break;
            case 99:
                sStatusMsg = "已取消借用";
                sLeftStatus = "";
                sRightStatus = "删除";
                leftAction = ActionStatus.ACTION_NONE;
                rightAction = ActionStatus.ACTION_DELETE;
                break;
            default:
                break;
        }

        // Runs after the first switch, so for status 0 and 1 these branches replace the first
        // pass's values only for the stages listed; other stages keep the first pass's result.
        switch (status) {
            case 0:
                if (stage == 1) {
                    sStatusMsg = "正在借用";
                    sLeftStatus = "联系TA";
                    sRightStatus = "归还物品";
                    leftAction = ActionStatus.ACTION_CONTACT;
                    rightAction = ActionStatus.ACTION_1;
                } else if (stage == 3) {
                    // commented values 1 and 3 count as already reviewed and offer delete; any
                    // other value offers the comment screen.
                    if (commented == 1 || commented == 3) {
                        sStatusMsg = "交易成功,已评价";
                        sLeftStatus = "";
                        sRightStatus = "删除";
                        // leftAction is left as the first pass set it, but the empty left label
                        // makes that button invisible below.
                        rightAction = ActionStatus.ACTION_DELETE;
                    } else {
                        sStatusMsg = "交易成功";
                        sLeftStatus = "";
                        sRightStatus = "去评价";
                        rightAction = ActionStatus.ACTION_COMMENT;
                    }

                } else if (stage == 2) {
                    sStatusMsg = "商家要求赔偿";
                    sLeftStatus = "去付款";
                    sRightStatus = "联系TA";
                    leftAction = ActionStatus.ACTION_PAY;
                    rightAction = ActionStatus.ACTION_CONTACT;
                }
                break;
            case 1:
                if (stage == 1) {
                    sStatusMsg = "等待商家确认物品已归还";
                    sLeftStatus = "联系TA";
                    sRightStatus = "归还物品";
                    leftAction = ActionStatus.ACTION_CONTACT;
                    rightAction = ActionStatus.ACTION_NONE;
                    // While the return awaits confirmation at stage 1, the return button stays
                    // visible but is dimmed and marked unclickable.
                    rightClickable = false;
                }
                break;
            default:
                break;
        }
        // Alpha 0.5 marks an unclickable button; both buttons are reset to full alpha whenever
        // they are clickable, because the holder may be reused.
        if (leftClickable) {
            leftStatus.setAlpha(1);
        } else {
            leftStatus.setAlpha((float) 0.5);
        }
        leftStatus.setClickable(leftClickable);

        if (rightClickable) {
            rightStatus.setAlpha(1);
        } else {
            rightStatus.setAlpha((float) 0.5);
        }
        rightStatus.setClickable(rightClickable);

        // An empty left label hides the left button with INVISIBLE, which keeps its layout space
        // so the right button does not move.
        if (sLeftStatus.equals("")) {
            leftStatus.setVisibility(View.INVISIBLE);
        } else {
            leftStatus.setVisibility(View.VISIBLE);
        }

        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);

        // Listeners are attached on every bind, so each button's handler always matches the action
        // chosen above for this row.
        dealClickAction(leftAction, position, leftStatus, stage, status);
        dealClickAction(rightAction, position, rightStatus, stage, status);
    }

    /**
     * Builds a click handler for one button. Actions whose getStatus() is not -1 are status
     * transitions sent through flowControl; all others are handled on the device or through
     * separate endpoints. stage and status are captured at bind time, while contentData is read
     * from the list when the click happens.
     */
    private void dealClickAction(final ActionStatus action, final int position, View view, final int stage, final int status) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ApplyDataBean.ContentData contentData = data.get(position).getContentData();
                // actions with a status code go through the flow-control API; the rest are local actions
                if (action.getStatus() != -1) {
                    switch (action) {
                        case ACTION_0:
                        case ACTION_1:
                        case ACTION_2:
                        case ACTION_3:
                        case ACTION_4:
                        case ACTION_5:
                        case ACTION_6:
                        case ACTION_7:
                        case ACTION_8:
                        case ACTION_9:
                        case ACTION_99:
                            // At stage 0 the transition is sent with no confirmation message; at
                            // stage 1 the message depends on the bound status, and any other stage
                            // sends nothing.
                            if (stage == 0) {
                                flowControl(contentData, action.getStatus(), position, null, null, null);
                            }
                            if (stage == 1) {
                                if (status == 0) {
                                    flowControl(contentData, action.getStatus(), position, "归还请求已发送成功!", null, null);
                                } else if (status == 1) {
                                    flowControl(contentData, action.getStatus(), position, "请求已发送成功!", null, null);
                                } else if (status == 2) {
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning here keeps status-coded actions out of the local-action switch
                    // below.
                    return;
                }
                switch (action) {
                    case ACTION_REMAIN:
                    case ACTION_CONTACT:
                        // The target id is parsed with Integer.parseInt, so it must be a decimal
                        // integer string or the click throws NumberFormatException.
                        new ContactDialog(context,
                                contentData.getTarget().getNickname(),
                                Integer.parseInt(contentData.getTarget().getId()),
                                contentData.getTarget().getMobile(),
                                contentData.getTarget().getAvatar80()).show();
                        break;
                    case ACTION_PAY:
                        // At stage 2 the merchant is asking for compensation, and paying it only
                        // shows an informational dialog; any other stage opens the payment screen
                        // with the whole ContentData.
                        if (stage == 2) {
                            new MsgDialog(context, "赔付功能暂时无法使用，请联系我们的客服人员", null).show();
                        } else {
                            Router.newIntent((Activity) context).to(PayActivity.class).putParcelable("data", contentData).launch();
                        }
                        break;
                    case ACTION_APPEND:
                        // toUserId is the target's id when targetType is 1 and the applicant's id
                        // otherwise.
                        Router.newIntent((Activity) context)
                                .to(AppendCommentActivity.class)
                                .putInt("targetType", targetType)
                                .putString("targetId", contentData.getWare().getId())
                                .putString("applyId", contentData.getId())
                                .putString("toUserId", targetType == 1 ? contentData.getTarget().getId() : contentData.getUser().getId())
                                .launch();
                        break;
                    case ACTION_DELETE:
                        // Delete is stage-specific: stage 3 deletes the finished borrow record,
                        // stage 2 only shows the compensation dialog, and stage 0 deletes the
                        // application. At stage 1 the click does nothing.
                        if (stage == 3) {
                            Api.getApiInterface().apiDeleteBorrow(contentData.getId(), UserKit.getUser(context).getAcc_token())
                                    .compose(XApi.<BaseBean>getApiTransformer())
                                    .compose(XApi.<BaseBean>getScheduler())
                                    .subscribe(new ApiSubscriber<BaseBean>() {
                                        @Override
                                        protected void onFail(NetError error) {

                                        }

                                        @Override
                                        public void onNext(BaseBean bean) {
                                            // The server message is shown whatever the result;
                                            // only code 0 removes the row, and a failed request is
                                            // ignored without feedback.
                                            ToastKit.showShortToast(context, bean.getMessage());
                                            if (bean.getCode() == 0) {
                                                data.remove(data.get(position));
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                        if (stage == 2) {
                            new MsgDialog(context, "赔付功能暂时无法使用，请联系我们的客服人员", null).show();
                        }

                        if (stage == 0) {
                            Api.getApiInterface().apiApplyDelete(contentData.getId(), UserKit.getUser(context).getAcc_token())
                                    .compose(XApi.<BaseBean>getApiTransformer())
                                    .compose(XApi.<BaseBean>getScheduler())
                                    .subscribe(new ApiSubscriber<BaseBean>() {
                                        @Override
                                        protected void onFail(NetError error) {

                                        }

                                        @Override
                                        public void onNext(BaseBean bean) {
                                            ToastKit.showShortToast(context, bean.getMessage());
                                            if (bean.getCode() == 0) {
                                                data.remove(data.get(position));
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                        break;
                    case ACTION_COMMENT:
                        Router.newIntent((Activity) context)
                                .to(AppraiseActivity.class)
                                .putInt("targetType", targetType)
                                .putString("targetId", contentData.getWare().getId())
                                .putString("applyId", contentData.getId())
                                .putString("toUserId", targetType == 1 ? contentData.getTarget().getId() : contentData.getUser().getId())
                                .launch();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Posts a status transition for one application as a form map of id, access token and status.
     * The status string is the decimal form of the int, so 6 is sent as "6". When status is 3 the
     * claim price and reason are added too; these may be null, which HashMap accepts. A failed
     * request only closes the progress dialog, and a response is handed to afterFlowControl with
     * the row position and message.
     */
    public void flowControl(final ApplyDataBean.ContentData bean, final int status, final int position, @Nullable final String msg, @Nullable final String
            claimPrice, @Nullable final String reason) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", bean.getId() + "");
        hashMap.put("acc_token", UserKit.getUser(context).getAcc_token());
        hashMap.put("status", status + "");

        if (status == 3) {
            hashMap.put("claimPrice", claimPrice);
            hashMap.put("reason", reason);
        }

        Api.getApiInterface()
                .apiApplyFlowControl(hashMap)
                .compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .subscribe(new ApiSubscriber<BaseBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        afterFlowControl(bean, msg, position, status);
                    }
                });
    }

    private void afterFlowControl(BaseBean bean, String msg, int position, int status) {
        // On code 0 the optional message is shown and the row's local status is set to the status
        // just sent. notifyItemChanged then rebinds only that row, so operateStatus renders the
        // new state without refetching. Any other code leaves the data unchanged and shows the
        // server's message.
        progressDialog.dismiss();
        if (bean.getCode() == 0) {
            if (msg != null) {
                new MsgDialog(context, msg, null).show();
            }
            data.get(position).getContentData().setStatus(status);
            notifyItemChanged(position);
        } else {
            ToastKit.showShortToast(context, bean.getMessage());
        }
    }
}
