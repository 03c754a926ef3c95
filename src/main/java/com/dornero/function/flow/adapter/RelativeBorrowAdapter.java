/*
 * Binds each borrow-request row in a list to a status line and two action buttons, driven by the
 * row's stage, status and commented values. onBindViewHolder fills the user and item fields, then
 * operateStatus turns the stage/status/commented triple into button texts, enabled state and one
 * ActionStatus per button. dealClickAction attaches listeners that either post a status change
 * through flowControl, delete the row on the server, or open a contact dialog or another screen.
 * Network callbacks share the progressDialog field and edit the adapter's data list in place
 * before refreshing the list. Stage, status and position are captured at bind time, while the
 * row's ContentData is read again when a button is clicked.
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
import com.dornero.function.flow.entity.RelativeBorrowEntity;
import com.dornero.function.flow.holder.RelativeBorrowHolder;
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

public class RelativeBorrowAdapter extends SimpleRecAdapter<RelativeBorrowEntity, RelativeBorrowHolder> {
    /**
     * Holds the dialog of the most recent request; each request creates a new one, and its
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * 评价时被评价者的类型
     */
    private int targetType = 2;

    public RelativeBorrowAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public void onBindViewHolder(RelativeBorrowHolder holder, int position) {
        // Each row is unwrapped to its ContentData, which supplies every value bound below.
        final ApplyDataBean.ContentData contentData = data.get(position).getContentData();
        int stage = contentData.getStage();
        int status = contentData.getStatus();
        int commented = contentData.getCommented();
        // Every bind rewrites both buttons' text, alpha, clickability and listener, so a recycled
        // holder keeps nothing from the row it showed before.
        operateStatus(stage, status, commented, holder.mRelativeBorrowItemStatue, holder.mRelativeBorrowItemButtonLeft, holder.mRelativeBorrowItemButtonRight, position);
        holder.mRelativeBorrowItemTime.setText(contentData.getUpdated());
        holder.mRelativeBorrowItemInfoUserName.setText(contentData.getUser().getNickname());
        // The dial icon is hidden only when the mobile string is empty; the mobile must be
        // non-null because equals is called on it.
        holder.mRelativeBorrowItemInfoConfirmDial.setVisibility(contentData.getUser().getMobile().equals("") ? View.GONE : View.VISIBLE);
        // The two badges show only when their status value is exactly 1; any other value hides
        // them.
        holder.mRelativeBorrowItemInfoConfirmZhima.setVisibility(contentData.getUser().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mRelativeBorrowItemInfoConfirmSchool.setVisibility(contentData.getUser().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        // The address and number fill the placeholders of the format strings read from resources.
        holder.mRelativeBorrowItemAddr.setText(String.format(getString(R.string.stub_borrow_addr), contentData.getAddress()));
        holder.mRelativeBorrowItemBorrowTime.setText(String.format(getString(R.string.stub_borrow_time), contentData.getNumber()));
        // The avatar path is appended to a fixed host prefix and loaded cropped into a circle.
        ILFactory.getLoader().loadNet(holder.mRelativeBorrowItemAvatar, "http://borrow.example" + contentData.getUser().getAvatar80(), ILoader.Options.defaultOptions()
                .scaleType(ImageView.ScaleType.CENTER_CROP).transform(new GlideCircleTransform(context)));
        holder.mRelativeBorrowItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity context; the profile
                // screen receives the row user's id under "id".
                Router.newIntent((Activity) context).to(UserInfoActivity.class).putString("id", contentData.getUser().getId()).launch();
            }
        });
    }

    /**
     * Works in two passes: a switch used only for stage 0, then a switch on status for stages 1 to
     * 3, where later assignments win. For example, stage 1 with status 0 skips the first switch,
     * and the second sets both buttons to half alpha and unclickable.
     */
    private void operateStatus(int stage, int status, int commented, TextView statusMsg, TextView leftStatus, TextView rightStatus, final int position) {
        // Defaults apply to any pair that no case matches, such as stage 1 with status 3: all
        // texts stay empty, both actions are ACTION_NONE and both buttons stay clickable, so the
        // left button is hidden and the right one shows no text.
        String sStatusMsg = "";
        String sLeftStatus = "";
        String sRightStatus = "";
        boolean leftClickable = true;
        boolean rightClickable = true;
        ActionStatus leftAction = ActionStatus.ACTION_NONE;
        ActionStatus rightAction = ActionStatus.ACTION_NONE;
        if (stage == 0) {
            switch (status) {
                case 0:
                    sStatusMsg = "对方申请租借";
                    sLeftStatus = "同意";
                    sRightStatus = "拒绝";
                    leftAction = ActionStatus.ACTION_1;
                    rightAction = ActionStatus.ACTION_2;
                    break;
                case 1:
                    sStatusMsg = "对方未付款";
                    sLeftStatus = "提醒付款";
                    sRightStatus = "取消借出";
                    // ACTION_REMAIN is handled in dealClickAction together with ACTION_CONTACT, so
                    // the remind button opens the same contact dialog.
                    leftAction = ActionStatus.ACTION_REMAIN;
                    rightAction = ActionStatus.ACTION_99;
                    break;
                case 2:
                    sStatusMsg = "您已拒绝该申请";
                    sLeftStatus = "";
                    sRightStatus = "联系TA";
                    leftAction = ActionStatus.ACTION_NONE;
                    rightAction = ActionStatus.ACTION_CONTACT;
                    break;
                case 3:
                    sStatusMsg = "对方已付款";
                    sLeftStatus = "已借出";
                    sRightStatus = "申请取消";
                    leftAction = ActionStatus.ACTION_8;
                    rightAction = ActionStatus.ACTION_5;
                    break;
                case 4:
                    sStatusMsg = "对方申请取消借用";
                    sLeftStatus = "同意取消";
                    sRightStatus = "拒绝取消";
                    leftAction = ActionStatus.ACTION_1;
                    rightAction = ActionStatus.ACTION_7;
                    break;
                case 5:
                    sStatusMsg = "已付款-等待取消确认";
                    sLeftStatus = "联系TA";
                    sRightStatus = "取消借用";
                    leftAction = ActionStatus.ACTION_CONTACT;
                    rightAction = ActionStatus.ACTION_NONE;
                    // The right button keeps its text but is dimmed, made unclickable and given
                    // ACTION_NONE.
                    rightClickable = false;
                    break;
                case 6:
                    // Statuses 6 and 7 show the same texts as status 3, but the right button is
                    // disabled and has no action.
                    sStatusMsg = "对方已付款";
                    sLeftStatus = "已借出";
                    sRightStatus = "申请取消";
                    leftAction = ActionStatus.ACTION_8;
                    rightAction = ActionStatus.ACTION_NONE;
                    rightClickable = false;
                    break;
                case 7:
                    sStatusMsg = "对方已付款";
                    sLeftStatus = "已借出";
                    sRightStatus = "申请取消";
                    leftAction = ActionStatus.ACTION_8;
                    rightAction = ActionStatus.ACTION_NONE;
                    rightClickable = false;
                    break;
                case 8:
                    sStatusMsg = "已借出,等待对方确认收货";
                    sLeftStatus = "";
                    sRightStatus = "联系TA";
                    leftAction = ActionStatus.ACTION_NONE;
                    rightAction = ActionStatus.ACTION_CONTACT;
                    break;
                case 99:
                    sStatusMsg = "已取消借用";
                    sLeftStatus = "";
                    sRightStatus = "删除";
                    leftAction = ActionStatus.ACTION_NONE;
                    rightAction = ActionStatus.ACTION_DELETE;
                    break;
            }
        }
        // For stage 0 none of these branches match, because each one tests for stage 1, 2 or 3, so
        // the first switch's result stands.
        switch (status) {
            case 0:
                // Both buttons show their texts but are dimmed and unclickable; their actions are
                // still attached, and only the later setClickable calls keep them from firing.
                if (stage == 1) {
                    sStatusMsg = "物品借出中";
                    sLeftStatus = "已归还";
                    sRightStatus = "索赔";
                    leftClickable = false;
                    rightClickable = false;
                    leftAction = ActionStatus.ACTION_2;
                    rightAction = ActionStatus.ACTION_3;
                } else if (stage == 3) {
                    // A commented value from 1 to 3 counts as already rated and offers deletion; 0
                    // or any other value offers rating. The left text is empty in both cases, so
                    // the left button is hidden.
                    switch (commented) {
                        case 1:
                        case 2:
                        case 3:
                            sStatusMsg = "交易成功,已评价";
                            sLeftStatus = "";
                            sRightStatus = "删除";
                            leftAction = ActionStatus.ACTION_2;
                            rightAction = ActionStatus.ACTION_DELETE;
                            break;
                        case 0:
                        default:
                            sStatusMsg = "交易成功";
                            sLeftStatus = "";
                            sRightStatus = "去评价";
                            rightAction = ActionStatus.ACTION_COMMENT;
                            break;
                    }
                } else if (stage == 2) {
                    // At stage 2, ACTION_DELETE does not call the server; dealClickAction shows a
                    // message dialog instead.
                    sStatusMsg = "赔付通知已发";
                    sLeftStatus = "联系TA";
                    sRightStatus = "删除";
                    leftAction = ActionStatus.ACTION_CONTACT;
                    rightAction = ActionStatus.ACTION_DELETE;
                }
                break;
            case 1:
                if (stage == 1) {
                    // This pair uses the same actions as stage 1 with status 0, but the buttons
                    // stay enabled; the left tap calls flowControl with ACTION_2.getStatus() and a
                    // confirmation message chosen by status 1.
                    sStatusMsg = "确认物品已归还";
                    sLeftStatus = "已归还";
                    sRightStatus = "索赔";
                    leftAction = ActionStatus.ACTION_2;
                    rightAction = ActionStatus.ACTION_3;
                }
                break;
        }

        // A half alpha is the only visual sign that a button is disabled.
        if (leftClickable) {
            leftStatus.setClickable(leftClickable);
            leftStatus.setAlpha(1f);
        } else {
            leftStatus.setClickable(leftClickable);
            leftStatus.setAlpha(0.5f);
        }
        if (rightClickable) {
            rightStatus.setClickable(rightClickable);
            rightStatus.setAlpha(1f);
        } else {
            rightStatus.setClickable(rightClickable);
            rightStatus.setAlpha(0.5f);
        }
        // INVISIBLE keeps the left button's space in the layout, so the right button does not
        // shift when the left one has no text.
        if (sLeftStatus.equals("")) {
            leftStatus.setVisibility(View.INVISIBLE);
        } else {
            leftStatus.setVisibility(View.VISIBLE);
        }
        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);
        // The listeners capture the stage and status of this bind; a later local status change
        // takes effect only after the row is bound again.
        dealClickAction(leftAction, position, leftStatus, stage, status);
        dealClickAction(rightAction, position, rightStatus, stage, status);
        // setOnClickListener makes a view clickable again, so clickability is reapplied after the
        // listeners are attached; without these two lines, disabled buttons would still respond to
        // taps.
        leftStatus.setClickable(leftClickable);
        rightStatus.setClickable(rightClickable);
    }

    @Override
    public RelativeBorrowHolder newViewHolder(View view) {
        return new RelativeBorrowHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_relative_borrow;
    }

    /**
     * With type 0 it calls apiApplyAgain; with any other type it calls apiApplyDelete. On code 0,
     * type 0 shows msg and resets the local status to 0, and any other type removes the row. A
     * non-zero code shows the server's message, and a failure only dismisses the dialog.
     */
    private void applyAgainOrDelete(String id, final int type, final int position, final String msg) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        ApiInterface apiInterface = Api.getApiInterface();
        // Both endpoints take the record id and the current user's access token.
        Observable<BaseBean> observable = type == 0 ? apiInterface.apiApplyAgain(id, UserKit.getUser(context).getAcc_token()) : apiInterface.apiApplyDelete(id, UserKit.getUser(context).getAcc_token());
        observable.compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler()).subscribe(new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFail(NetError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                progressDialog.dismiss();
                if (baseBean.getCode() == 0) {
                    if (type == 0) {
                        ToastKit.showShortToast(context, msg);
                        // Only the local copy is changed, then the whole list is rebound so
                        // operateStatus redraws the row as status 0.
                        data.get(position).getContentData().setStatus(0);
                        notifyDataSetChanged();
                    } else {
                        // The row is removed by object, and the full refresh also rebinds the rows
                        // after it, whose positions have shifted.
                        data.remove(data.get(position));
                        notifyDataSetChanged();
                    }
                } else {
                    ToastKit.showShortToast(context, baseBean.getMessage());
                }
            }
        });
    }

    /**
     * Builds a form map of id, access token and target status, posts it through
     * apiApplyFlowControl, and leaves success handling to afterFlowControl. The claim fields are
     * added only when status is 3 and claimPrice is non-null; for example, status 3 with
     * claimPrice "50" sends five entries, and reason may be stored as null. Every call inside this
     * adapter passes null for claimPrice.
     */
    public void flowControl(final ApplyDataBean.ContentData bean, final int status, final int position, @Nullable final String msg, @Nullable String claimPrice, @Nullable String reason) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        // Concatenating with an empty string converts the numeric id and status to the string
        // values the map requires.
        hashMap.put("id", "" + bean.getId());
        hashMap.put("acc_token", UserKit.getUser(context).getAcc_token());
        hashMap.put("status", "" + status);
        if (status == 3 && claimPrice != null) {
            hashMap.put("claimPrice", claimPrice);
            hashMap.put("reason", reason);
        }
        // A failure only dismisses the dialog and shows nothing to the user.
        Api.getApiInterface().apiApplyFlowControl(hashMap).compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler()).subscribe(new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFail(NetError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                afterFlowControl(baseBean, msg, position, status);
            }
        });
    }

    /**
     * On code 0 it shows the optional message, writes the requested status into the local row and
     * rebinds only that row, so operateStatus redraws the buttons from the new status with the
     * unchanged stage. A non-zero code leaves the row as it was and shows the server's message.
     */
    private void afterFlowControl(BaseBean baseBean, String msg, int position, int status) {
        progressDialog.dismiss();
        if (baseBean.getCode() == 0) {
            if (msg != null)
                new MsgDialog(context, msg, null).show();
            data.get(position).getContentData().setStatus(status);
            notifyItemChanged(position);
        } else {
            ToastKit.showShortToast(context, baseBean.getMessage());
        }
    }

    /**
     * Actions whose getStatus() is not -1 are status changes sent to the server. Actions with -1
     * are handled by the second switch, which opens dialogs or screens or deletes the row.
     */
    private void dealClickAction(final ActionStatus action, final int position, View view, final int stage, final int status) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again at click time using the position captured at bind time, so
                // it reflects any local status changes made since then.
                ApplyDataBean.ContentData contentData = data.get(position).getContentData();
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
                            // At stage 0 the change is sent with no follow-up dialog. At stage 1
                            // the confirmation text depends on the bound status, and other stages
                            // send nothing.
                            if (stage == 0) {
                                flowControl(contentData, action.getStatus(), position, null, null, null);
                            } else if (stage == 1) {
                                if (status == 0) {
                                    flowControl(contentData, action.getStatus(), position, "归还请求已发送成功!", null, null);
                                } else if (status == 1) {
                                    flowControl(contentData, action.getStatus(), position, "请求已发送成功!", null, null);
                                } else if (status == 2) {
                                }
                            }
                            break;
                    }
                } else {
                    switch (action) {
                        case ACTION_REMAIN:
                        case ACTION_CONTACT:
                            // The user id is parsed as an int, so a non-numeric id throws
                            // NumberFormatException here.
                            new ContactDialog(context, contentData.getUser().getNickname(), Integer.parseInt(contentData.getUser().getId()), contentData.getUser().getMobile(), contentData.getUser().getAvatar80()).show();
                            break;
                        case ACTION_COMMENT:
                            // Opens the rating screen with the ware id as target and the apply id.
                            // Because targetType is 2, the rated user is the row's user.
                            Router.newIntent((Activity) context).to(AppraiseActivity.class)
                                    .putInt("targetType", targetType)
                                    .putString("targetId", contentData.getWare().getId())
                                    .putString("applyId", contentData.getId())
                                    .putString("toUserId", targetType == 1 ? contentData.getTarget().getId() : contentData.getUser().getId())
                                    .launch();
                            break;
                        case ACTION_DELETE:
                            // Deletion depends on stage: stage 3 calls apiDeleteBorrow, stage 0
                            // calls apiApplyDelete, and stage 2 only shows a dialog; at stage 1
                            // nothing happens. For both server calls the server message is toasted
                            // whatever the code, the row is removed only on code 0, and failures
                            // are silent.
                            if (stage == 3) {
                                Api.getApiInterface().apiDeleteBorrow(contentData.getId(), UserKit.getUser(context).getAcc_token()).compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler()).subscribe(new ApiSubscriber<BaseBean>() {
                                    @Override
                                    protected void onFail(NetError error) {
                                    }

                                    @Override
                                    public void onNext(BaseBean baseBean) {
                                        ToastKit.showShortToast(context, baseBean.getMessage());
                                        if (baseBean.getCode() == 0) {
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
                                Api.getApiInterface().apiApplyDelete(contentData.getId(), UserKit.getUser(context).getAcc_token()).compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler()).subscribe(new ApiSubscriber<BaseBean>() {
                                    @Override
                                    protected void onFail(NetError error) {
                                    }

                                    @Override
                                    public void onNext(BaseBean baseBean) {
                                        ToastKit.showShortToast(context, baseBean.getMessage());
                                        if (baseBean.getCode() == 0) {
                                            data.remove(data.get(position));
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            break;
                        case ACTION_PAY:
                            // At stage 2 a dialog is shown instead of payment. Otherwise the whole
                            // ContentData is passed to PayActivity as a Parcelable under "data".
                            if (stage == 2) {
                                new MsgDialog(context, "赔付功能暂时无法使用，请联系我们的客服人员", null).show();
                            } else {
                                Router.newIntent((Activity) context).to(PayActivity.class).putParcelable("data", contentData).launch();
                            }
                            break;
                        case ACTION_APPEND:
                            // Opens the append-comment screen with the same extras as the rating
                            // screen.
                            Router.newIntent((Activity) context).to(AppendCommentActivity.class)
                                    .putInt("targetType", targetType)
                                    .putString("targetId", contentData.getWare().getId())
                                    .putString("applyId", contentData.getId())
                                    .putString("toUserId", targetType == 1 ? contentData.getTarget().getId() : contentData.getUser().getId())
                                    .launch();
                            break;
                    }
                }
            }
        });
    }
}
