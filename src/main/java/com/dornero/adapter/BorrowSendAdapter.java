/*
 * Shows an owner's list of lending applications in a RecyclerView, with one load-more footer row
 * after the data rows. onBindViewHolder fills each row from an ApplyEntity.ContentData entry, and
 * operateStatus turns its status into a caption and two action labels. The handlers act on a
 * status and label pair: at status 1 the owner can confirm the return (status 2) or open
 * PeifuDialog to claim compensation (status 3). sendRequest posts the new status, and on success
 * it writes the status into the shared mData entry and rebinds the row. getItemCount reads
 * mData.size(), so setData needs a list before the adapter is used.
 */
package com.dornero.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.BaseLog;
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.MsgDialog;
import com.dornero.views.PeifuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BorrowSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: 0 for the trailing footer, 1 for every data row.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private ArrayList<ApplyEntity.ContentData> mData;
    private LayoutInflater mLayoutInflater;

    /**
     * The claim dialog from the latest "赔付" tap; the request callbacks dismiss it, so it stays
     * open while the claim is being sent.
     */
    private PeifuDialog peifuDialog = null;
    /**
     * Progress dialog of the latest request, replaced by each sendRequest call.
     */
    private ProgressDialog progressDialog = null;

    public BorrowSendAdapter(Context pContext) {
        this.mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so status writes in sendRequest change
     * the caller's entries; nothing is notified here.
     */
    public void setData(ArrayList<ApplyEntity.ContentData> pData) {
        mData = pData;
    }

    public ArrayList<ApplyEntity.ContentData> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; with 2 entries getItemCount is 3, so position 2 gives
        // TYPE_FOOT.
        return (position + 1) == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // Inflated with a null root, so the footer's root layout attributes are not resolved
            // against the RecyclerView.
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.borrow_send_item, null);
            holder = new BorrowSendItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound; the footer holder has no fields.
        if (holder instanceof BorrowSendItemViewHolder) {
            final BorrowSendItemViewHolder hold = (BorrowSendItemViewHolder) holder;
            final ApplyEntity.ContentData bean = mData.get(position);

            BaseLog.e("ssss", "http://www.lendhub.example" + bean.getUser().getAvatar80());
            // Here the head image, name and homepage link all use the applying user (getUser),
            // with anything from the first "?" in the avatar path dropped; for example
            // "/b.jpg?t=1" becomes "/b.jpg".
            ImageLoadUtil.loadImage(hold.imv_head, "http://www.lendhub.example" + bean.getUser().getAvatar80().split("\\?")[0], R.mipmap.head_default);
            String url = "";
            // With a null or empty image list the url stays empty and img_default is passed as the
            // fallback.
            if (bean.getWare().getImages() != null && bean.getWare().getImages().size() > 0) {
                url = "http://www.lendhub.example" + bean.getWare().getImages().get(0).getPreview();
            }
            ImageLoadUtil.loadImage(hold.good_pic, url, R.mipmap.img_default);

            hold.good_name.setText(bean.getWare().getName());
            hold.tv_name.setText(bean.getUser().getNickname());
            hold.tv_address.setText("地址: " + bean.getWare().getAddress());
            hold.borrowTime.setText("借用时间: " + bean.getCreated());
            hold.borrowShichang.setText("借用时长: " + bean.getNumber() + PriceModeEnum.getModeStr(bean.getWarePriceMode()));
            float lendScaleAVG = bean.getUser().getLendScaleAVG();
            hold.commentCountMsg.setText(lendScaleAVG + "分");
            hold.rb_pingfen.setRating(lendScaleAVG);
            // Amount due is count times unit price plus deposit; for example 2 units at 15 with a
            // deposit of 100 shows 130.
            hold.shouldPay.setText("应付金额: " + (bean.getNumber() * bean.getWarePrice() + bean.getWareDeposit()));

            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean.getWare());
                    intent.putExtra("canEdit", false);
                    intent.setClass(mContext, BorrowStuffDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });

            hold.imv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomepageActivity.class);
                    intent.putExtra("id", bean.getUser().getId());
                    mContext.startActivity(intent);
                }
            });

            // Has to run before either action is tapped, because both handlers match on the label
            // text it writes.
            operateStatus(bean.getStatus(), hold.statusMsg, hold.leftStatus, hold.rightStatus, hold.statusLayout);

            hold.leftStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String lm = hold.leftStatus.getText().toString();

                    // "已归还" appears only at status 1, and a tap sends status 2 with an empty
                    // reason and price, which sendRequest leaves out because cStatus is not 3.
                    if ((status == 1) && ("已归还".equals(lm))) {
                        //确认归还
                        sendRequest(bean, 2, position, "请求已发送成功!", "", "");
                    }

                }
            });

            hold.rightStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String rm = hold.rightStatus.getText().toString();

                    // "赔付" is written only for status 1. The dialog's OkListener hands the entered
                    // description and price to sendRequest with status 3, and the dialog is closed
                    // only from the request callbacks.
                    if ((status == 1) && ("赔付".equals(rm))) {
                        //赔付
                        peifuDialog = new PeifuDialog(mContext);
                        peifuDialog.show();
                        peifuDialog.setOkListener(new PeifuDialog.OkListener() {
                            @Override
                            public void getContent(String dec, String price) {
                                sendRequest(bean, 3, position, "赔付请求已经发送!请前往\"赔付\"列表查看", dec, price);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends a GET to the apply/do endpoint with the entry id, the new status and the stored user's
     * access token; d and p are sent as reason and claimPrice only for status 3. On code 0 it
     * shows msg, writes cStatus into the entry and rebinds the row; a non-zero code or a body that
     * fails to parse only closes the dialogs.
     */
    private void sendRequest(final ApplyEntity.ContentData bean, final int cStatus, final int position, final String msg, final String d, final String p) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + bean.getId());
        params.put("status", "" + cStatus);
        // Only a claim carries a price and a reason; a confirm request (status 2) sends just id,
        // status and token.
        if (cStatus == 3) {
            params.put("claimPrice", p);
            params.put("reason", d);
        }

        params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
        VolleyTool.get("http://www.lendhub.example/api/apply/do", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Also closes the claim dialog, which is still open when the request came from
                // "赔付".
                if (peifuDialog != null) {
                    peifuDialog.dismiss();
                }

                try {
                    JSONObject jo = new JSONObject(t.toString());
                    int code = jo.getInt("code");
                    if (code == 0) {
                        new MsgDialog(mContext, msg, null).show();
                        // Both branches below rebind the same row, so operateStatus runs again
                        // with the new status; for example 1 becomes 2, and the action layout is
                        // hidden.
                        mData.get(position).setStatus(cStatus);
                        if (cStatus == 3) {
                            notifyItemChanged(position);
                        } else {
                            notifyItemChanged(position);
                        }

                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                // Reads progressDialog without the null check used in onResponse; sendRequest
                // always assigns it before the request is sent.
                progressDialog.dismiss();
                if (peifuDialog != null) {
                    peifuDialog.dismiss();
                }
                Toast.makeText(mContext, "服务器暂时无法链接", Toast.LENGTH_SHORT).show();
            }
        }, 0, null);
    }

    /**
     * Writes the caption and labels for a status: 0 and 2 hide statusLayout with blank labels, 1
     * shows both actions, and 3 shows the layout with empty labels, so no tap matches a handler.
     * Any other status writes empty strings and leaves statusLayout's visibility as it was on the
     * recycled row.
     */
    private void operateStatus(int status, TextView statusMsg, TextView leftStatus, TextView rightStatus,
                               RelativeLayout statusLayout) {
        String sStatusMsg = "";
        String sLeftStatus = "";
        String sRightStatus = "";
        switch (status) {
            case 0:
                sStatusMsg = "物品借出中";
                sLeftStatus = " ";
                sRightStatus = " ";
                statusLayout.setVisibility(View.GONE);
                break;

            case 1:
                sStatusMsg = "物品借出中";
                sLeftStatus = "已归还";
                sRightStatus = "赔付";
                statusLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                sStatusMsg = "确认归还";
                sLeftStatus = " ";
                sRightStatus = " ";
                statusLayout.setVisibility(View.GONE);
                break;

            case 3:
                sStatusMsg = "物主申请索赔";
                sLeftStatus = "";
                sRightStatus = "";
                statusLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer, so an empty list still shows a single footer row.
        return mData.size() + 1;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one data row, found once when the holder is created; leftStatus and
     * rightStatus carry the two action labels that the handlers match against.
     */
    public class BorrowSendItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imv_head;                 // 头像
        private TextView tv_name;                   // 借用人名字
        private TextView tv_address;               // 物品地址
        private ImageView good_pic;                 // 物品图片
        private TextView good_name;                 // 物品名称
        private RatingBar rb_pingfen;              // 信用分
        private TextView commentCountMsg;          // 评分内容
        private TextView statusMsg;               // 状态描述
        private TextView borrowTime;      // 借用时间
        private TextView borrowShichang;  // 借用时长
        private TextView shouldPay;              // 应该支付的总金额

        private TextView leftStatus;                //已归还
        private TextView rightStatus;               //赔付

        private RelativeLayout statusLayout;

        public BorrowSendItemViewHolder(View view) {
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
}
