/*
 * Binds a list of compensation claims to a RecyclerView for the user asked to pay them, with one
 * load-more footer row after the last claim. Each claim row shows the other party's avatar and
 * name, the item picture, the damage reason, the claimed amount and the deposit, plus a status bar
 * whose texts come from operateStatus. When the claim exceeds the deposit, the confirm button
 * starts an Alipay payment through payClaim; otherwise it posts status 3 through sendRequest. On
 * success, both paths write status 3 into the shared mData list and refresh that row. The Alipay
 * result returns from a worker thread through mHandler, with the row position carried in
 * Message.what.
 */
package com.dornero.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dornero.BaseLog;
import com.dornero.R;
import com.dornero.alipay.PayResult;
import com.dornero.beans.ApplyEntity;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.ContactDialog;
import com.dornero.views.LoadingDialog;
import com.dornero.views.MsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayoutReceiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Rows supplied by the caller through setData and changed in place when a claim's status
     * changes. It must be set before the list lays out, because getItemCount reads its size
     * directly.
     */
    private ArrayList<ApplyEntity.ContentData> mData;

    /**
     * The footer uses view type 0 and every claim row uses type 1.
     */
    private final static int TYPE_FOOT = 0;
    private final static int TYPE_NORMAL = 1;
    /**
     * Shared between sendRequest and its callback. Each call replaces it with a new dialog, and
     * the callback dismisses whichever dialog the field holds at that time.
     */
    private ProgressDialog progressDialog = null;

    public PayoutReceiveAdapter(Activity pContext) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<ApplyEntity.ContentData> pData) {
        mData = pData;
    }

    public ArrayList<ApplyEntity.ContentData> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With three claims, getItemCount returns 4, so
        // position 3 gets TYPE_FOOT and positions 0 to 2 get TYPE_NORMAL.
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.payout_receive_item, null);
            holder = new PayoutReceiveItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders need no binding, so only claim rows are filled.
        if (holder instanceof PayoutReceiveItemViewHolder) {
            final PayoutReceiveItemViewHolder hold = (PayoutReceiveItemViewHolder) holder;
            // The bean and position captured here are reused later by the click listeners and
            // network callbacks. position then serves as an index back into mData.
            final ApplyEntity.ContentData bean = mData.get(position);


            BaseLog.e("ssss", "http://www.app-server.example" + bean.getUser().getAvatar80());
            // Splitting on "?" drops any query part from the target's avatar path before the path
            // is appended to the server host.
            ImageLoadUtil.loadImage(hold.imv_head, "http://www.app-server.example"
                            + bean.getTarget().getAvatar80().split("\\?")[0]
                    , R.mipmap.head_default);


            // Stays empty when the ware has no images, and the empty string is handed to the
            // loader with the default image resource.
            String url = "";
            if (bean.getWare().getImages() != null && bean.getWare().getImages().size() > 0) {
                url = "http://www.app-server.example" + bean.getWare().getImages().get(0).getPreview();
            }
            ImageLoadUtil.loadImage(hold.good_pic, url, R.mipmap.img_default);
            hold.good_name.setText(bean.getWare().getName());
            hold.tv_name.setText(bean.getTarget().getNickname());
            hold.borrowTime.setText("损坏描述: " + bean.getReason());
            String a = "赔偿金额: ￥" + bean.getClaimPrice();
            SpannableStringBuilder builder = new SpannableStringBuilder(a);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Offset 5 starts right after the label's colon. For a claim of 120.0 the text has
            // length 12, so characters 5 to 12 are red.
            builder.setSpan(redSpan, 5, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 金额部分标红
            hold.borrowShichang.setText(builder);
            float lendScaleAVG = bean.getUser().getLendScaleAVG();
            hold.commentCountMsg.setText(lendScaleAVG + "分");
            // The same average score drives both the numeric label and the star bar.
            hold.rb_pingfen.setRating(lendScaleAVG);
            String b = "实际支付押金: ￥" + bean.getWareDeposit();
            SpannableStringBuilder builder1 = new SpannableStringBuilder(b);
            // The deposit label is two characters longer, so colouring starts at offset 7 instead
            // of 5.
            builder1.setSpan(redSpan, 7, b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hold.tv_address.setText(builder1);

            // Sets the status texts first, because the click handlers below decide what to do by
            // reading the button label back.
            operateStatus(bean.getStatus(), hold.statusMsg, hold.leftStatus, hold.rightStatus, hold.statusLayout);

            hold.leftStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String lm = hold.leftStatus.getText().toString();
                    // Acts only when the status is 0, 1 or 4 and the button still shows the
                    // confirm label. Other statuses receive other labels from operateStatus, so a
                    // tap on them does nothing.
                    if ((status == 0 || status == 1 || status == 4) && "确认赔付".equals(lm)) {
                        // Payment is needed only for the amount above the deposit. A claim of 150
                        // against a deposit of 100 gives 50, which goes to Alipay. A claim of 80
                        // against 100 gives -20, which just confirms with status 3.
                        if (bean.getClaimPrice() - bean.getWareDeposit() > 0) {//需要支付
                            payClaim(bean, position);
                        } else {
                            sendRequest(bean, 3, position, "您已确认赔付!");
                        }

                    }
                }
            });
            hold.rightStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.getStatus();
                    String rm = hold.rightStatus.getText().toString();
                    // Opens the contact dialog only while the button carries the contact-owner
                    // label set for statuses 0, 1 and 4.
                    if ("联系物主".equals(rm)) {
                        ContactDialog contactDialog = new ContactDialog(mContext,
                                bean.getTarget().getNickname(),
                                bean.getTarget().getId(),
                                bean.getTarget().getMobile(),
                                bean.getTarget().getAvatar80());

                        contactDialog.show();
                    }
                }
            });
        }

    }

    /**
     * Fetches a signed order string for this claim from the server, then hands it to Alipay on a
     * new thread. Success is applied later by mHandler, not here.
     */
    private void payClaim(final ApplyEntity.ContentData bean, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
        params.put("id", "" + bean.getId());
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        VolleyTool.get("http://www.app-server.example/api/pay/ali_sign_claim_request", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    final String data = json.getString("data");
                    // This endpoint treats any non-negative code as success, unlike sendRequest,
                    // which requires exactly 0. A negative code shows the server's message
                    // instead.
                    if (code >= 0) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mContext);
                                // PayTask.pay blocks until the user finishes or leaves the payment
                                // flow, which is why it runs on a separate thread.
                                String result = alipay.pay(data, true);
                                Message msg = new Message();
                                // The row position travels in what, and the raw result string
                                // travels in obj, so the handler knows which row to update.
                                msg.what = position;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        MsgDialog msgDialog = new MsgDialog(mContext, message, null);
                        msgDialog.show();
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                dialog.dismiss();
            }
        }, 0, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                // Marks the claim as settled with status 3, the same value sendRequest uses, then
                // redraws only that row.
                mData.get(msg.what).setStatus(3);
                PayoutReceiveAdapter.this.notifyItemChanged(msg.what);
                MsgDialog dialog = new MsgDialog(mContext, "支付成功", null);
                dialog.show();
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {
                    MsgDialog dialog = new MsgDialog(mContext, "支付结果确认中，请稍候", null);
                    dialog.show();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    MsgDialog dialog = new MsgDialog(mContext, "支付失败，请稍候再试", null);
                    dialog.show();
                }
            }
        }
    };

    /**
     * Posts the new status for one claim. The row and the message dialog are updated only when the
     * server answers with code 0. Any other code, or a JSON parse failure, changes nothing after
     * the progress dialog closes.
     */
    private void sendRequest(final ApplyEntity.ContentData bean, final int cStatus, final int position, final String msg) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bean.getId());
        params.put("status", "" + cStatus);
        params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
        VolleyTool.get("http://www.app-server.example/api/apply/do", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(t.toString());
                    int code = jObj.getInt("code");
                    if (code == 0) {
                        new MsgDialog(mContext, msg, null).show();
                        // Updates the local copy to match the server so the next bind shows the
                        // new state without reloading the list.
                        mData.get(position).setStatus(cStatus);
                        PayoutReceiveAdapter.this.notifyItemChanged(position);
                    }

                } catch (JSONException e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "服务器暂时无法链接", Toast.LENGTH_SHORT).show();
            }
        }, 0, null);
    }


    /**
     * Maps a claim status to the status message and the two button labels. Statuses 0 and 4 share
     * one message, status 1 has its own, and status 2 hides the whole bar.
     */
    private void operateStatus(int status, TextView statusMsg, TextView leftStatus, TextView rightStatus, RelativeLayout statusLayout) {
        //文案
        String sStatusMsg = "";
        //左侧状态
        String sLeftStatus = "";
        String sRightStatus = "";

        switch (status) {
            case 0:
            case 4:
                sStatusMsg = "物主请求赔付";
                sLeftStatus = "确认赔付";
                sRightStatus = "联系物主";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                sStatusMsg = "物主已向平台申诉";
                sLeftStatus = "确认赔付";
                sRightStatus = "联系物主";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                sStatusMsg = " ";
                sLeftStatus = " ";
                sRightStatus = " ";
                statusLayout.setVisibility(View.GONE);
                break;
            // Any other status, including 3, clears all three texts and leaves the bar's
            // visibility as the recycled view last had it.
            default:
                break;
        }
        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the footer, so an empty list still shows a single footer
        // row.
        return mData.size() + 1;
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated lookups.
     */
    public class PayoutReceiveItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imv_head;
        private TextView tv_name;
        private TextView statusMsg;
        private RatingBar rb_pingfen;
        private TextView commentCountMsg;
        private ImageView good_pic;
        private TextView good_name;
        private TextView borrowTime;
        private TextView borrowShichang;
        private TextView tv_address;
        private TextView shouldPay;
        private TextView leftStatus;
        private TextView rightStatus;
        private RelativeLayout statusLayout;

        public PayoutReceiveItemViewHolder(View view) {
            super(view);
            imv_head = (ImageView) view.findViewById(R.id.imv_head);
            tv_name = (TextView) view.findViewById(R.id.addr_item_name);
            statusMsg = (TextView) view.findViewById(R.id.statusMsg);
            rb_pingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);
            commentCountMsg = (TextView) view.findViewById(R.id.commentCountMsg);
            good_pic = (ImageView) view.findViewById(R.id.good_pic);
            good_name = (TextView) view.findViewById(R.id.good_name);
            borrowTime = (TextView) view.findViewById(R.id.borrowTime);
            borrowShichang = (TextView) view.findViewById(R.id.borrowShichang);
            tv_address = (TextView) view.findViewById(R.id.addr_item_addr);
            shouldPay = (TextView) view.findViewById(R.id.shouldPay);
            leftStatus = (TextView) view.findViewById(R.id.leftStatus);
            rightStatus = (TextView) view.findViewById(R.id.rightStatus);
            statusLayout = (RelativeLayout) view.findViewById(R.id.statusLayout);
        }
    }

    /**
     * Holds the load-more footer view. It has no fields because nothing in it is bound.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
