/*
 * Shows the borrow applications the user has sent in a RecyclerView: one card per
 * ApplyEntity.ContentData entry, then one load-more footer row. Binding fills a card from its
 * entry and passes the numeric status to operateStatus, which sets a caption and the labels of two
 * action buttons. Each click handler picks an action from the entry's current status together with
 * the button's label. Actions go to the server through SendRequest (a status change) or
 * sendRequest1 (reapply or delete); on response code 0 they update the shared mData list and
 * notify the adapter. setData must run before the RecyclerView asks for a count, because
 * getItemCount calls mData.size().
 */
package com.dornero.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.HomepageActivity;
import com.dornero.activity.PayActivity;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.ApplyEntity;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.ContactDialog;
import com.dornero.views.MsgDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplySendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: the last position gets TYPE_FOOT and every other position gets TYPE_NORMAL.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private ArrayList<ApplyEntity.ContentData> mData;
    /**
     * Shared by sendRequest1 and SendRequest. Each request puts a new dialog here, and its
     * callbacks dismiss whichever dialog the field holds when the response arrives.
     */
    private ProgressDialog progressDialog = null;

    /**
     * The inflater is taken once from the activity and reused for every row that
     * onCreateViewHolder creates.
     */
    public ApplySendAdapter(Activity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Keeps the given list itself, so removals and status changes made by this adapter show up in
     * the caller's list; callers notify the adapter after calling this.
     */
    public void setData(ArrayList<ApplyEntity.ContentData> data) {
        mData = data;
    }

    public ArrayList<ApplyEntity.ContentData> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position. With 3 entries getItemCount is 4, so position 3 is
        // TYPE_FOOT and positions 0 to 2 are TYPE_NORMAL. With an empty list, position 0 is the
        // footer.
        return (position + 1 == getItemCount()) ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // Inflating with a null parent means the inflater does not apply the layout root's own
            // layout params.
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.apply_send_item, null);
            holder = new ApplySendItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Footer holders have nothing to bind, so only card holders are filled.
        if (holder instanceof ApplySendItemViewHolder) {
            final ApplySendItemViewHolder hold = (ApplySendItemViewHolder) holder;
            final ApplyEntity.ContentData bean = mData.get(position);
            // The avatar path is appended to the site host. For loading, the text from the first
            // '?' on is dropped, so "/a.png?v=2" loads "/a.png" and falls back to head_default.
            Log.e("ssss", "http://www.lendshare.example" + bean.getTarget().getAvatar80());
            //头像
            ImageLoadUtil.loadImage(hold.imv_head, "http://www.lendshare.example" + bean.getTarget().getAvatar80().split("\\?")[0], R.mipmap.head_default);
            //商品图片
            String url = "";
            // The product picture uses the preview of the first image. With a null or empty image
            // list the URL stays empty and loadImage gets the img_default placeholder.
            if (bean.getWare().getImages() != null && bean.getWare().getImages().size() > 0) {
                url = "http://www.lendshare.example" + bean.getWare().getImages().get(0).getPreview();
            }
            ImageLoadUtil.loadImage(hold.good_pic, url, R.mipmap.img_default);
            //商品名称
            hold.good_name.setText(bean.getWare().getName());
            //用户昵称
            hold.tv_name.setText(bean.getTarget().getNickname());
            //用户地址
            hold.tv_address.setText("地址: " + bean.getWare().getAddress());
            //借用时间
            hold.borrowTime.setText("借用时间: " + bean.getCreated());
            //借用时长
            hold.borrowShichang.setText("借用时长: " + bean.getNumber() + PriceModeEnum.getModeStr(bean.getWarePriceMode()));

            //评分
            float lendScaleAVG = bean.getTarget().getLendScaleAVG();

            // The caption and the stars use the same average. An average of 4.5 with 12 ratings
            // reads "4.5分 (12人评价)".
            hold.commentCountMsg.setText(lendScaleAVG + "分 (" + bean.getCommented() + "人评价)");
            hold.rb_pingfen.setRating(lendScaleAVG);


            //应付金额
            hold.shouldPay.setText("应付金额: " + (bean.getNumber() * bean.getWarePrice() + bean.getWareDeposit()));

            // The amount due above is number × warePrice + wareDeposit, so 3 units at 10 with a 50
            // deposit shows 80. The status below decides the caption and the button labels that
            // the click handlers read back.
            int status = bean.getStatus();
            operateStatus(status, hold.statusMsg, hold.leftStatus, hold.rightStatus, hold.statusLayout);

            // The status is read from the entry when the click happens, and the label from the
            // view. An action runs only when both agree. "联系TA" opens the contact dialog whatever
            // the status is.
            hold.leftStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String lm = hold.leftStatus.getText().toString();
                    if ("联系TA".equals(lm)) {
                        ContactDialog contactDialog = new ContactDialog(mContext,
                                bean.getTarget().getNickname(),
                                bean.getTarget().getId(),
                                bean.getTarget().getMobile(),
                                bean.getTarget().getAvatar80());
                        contactDialog.show();
                    } else if (status == 1 && "去付款".equals(lm)) {
                        //去付款
                        Intent intent = new Intent();
                        // The Gson round trip builds an ApplyDataBean.ContentData from those
                        // fields of the entry whose JSON names match, and that object becomes the
                        // "data" extra.
                        intent.putExtra("data", new Gson().fromJson(new Gson().toJson(bean), ApplyDataBean.ContentData.class));
                        intent.setClass(mContext, PayActivity.class);
                        mContext.startActivity(intent);
                    } else if (status == 5 && "同意取消".equals(lm)) {
                        //同意取消
                        new SendRequest(bean, 99, position, "同意取消请求已发送成功!").sendRequest();

                    } else if (status == 99 && "重新申请".equals(lm)) {
                        //重新申请
                        sendRequest1(bean.getId(), 0, position, "请求发送成功!");
                    }
                }
            });

            // Right-button actions: status 0 or 1 with cancel goes straight to 99; 3 requests
            // cancellation (4); 5 with refuse gives 6; 8 with confirm receipt gives 9; 99 deletes
            // after a confirmation. The blank " " label matches no branch, so a click on it does
            // nothing.
            hold.rightStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String rm = hold.rightStatus.getText().toString();
                    if ((status == 0 || status == 1) && "取消借用".equals(rm)) {
                        new SendRequest(bean, 99, position, "申请取消借用请求已发送成功!").sendRequest();
                    } else if (status == 3 && "取消借用".equals(rm)) {
                        //申请取消借用
                        new SendRequest(bean, 4, position, "申请取消借用请求已发送成功!").sendRequest();
                    } else if (status == 5 && "拒绝取消".equals(rm)) {
                        //拒绝取消
                        new SendRequest(bean, 6, position, "您已经拒绝取消!").sendRequest();
                    } else if (status == 99 && "删除".equals(rm)) {
                        // In this dialog the negative button is labelled "确认" and runs the delete.
                        // The positive button, labelled "取消", only closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setTitle("您确定要删除吗？")
                                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendRequest1(bean.getId(), 1, position, "");
                                    }
                                })
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.cancel();
                                            }
                                        }).create().show();
                    } else if (status == 8 && "确认收到".equals(rm)) {
                        //确认收到
                        new SendRequest(bean, 9, position, "您已确认收到货物!").sendRequest();
                    }
                }
            });

            // Opens the homepage of the other party. It reads the entry through mData at the
            // position captured when the row was bound.
            hold.imv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HomepageActivity.class);
                    intent.putExtra("id", mData.get(position).getTarget().getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * A type of 0 reapplies through apply/again, and any other type deletes through apply/delete.
     * On code 0 a reapply sets the entry back to status 0 (waiting for the owner), while a delete
     * removes the entry. An empty msg skips the message dialog, and the delete call passes one.
     */
    private void sendRequest1(int id, final int type, final int position, final String msg) {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        // Sent as a GET with the application id and the stored user's access token.
        params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
        String url = "";
        if (type == 0) {
            url = "http://www.lendshare.example/api/apply/again";
        } else {
            url = "http://www.lendshare.example/api/apply/delete";
        }
        VolleyTool.get(url, params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {

                progressDialog.dismiss();
                try {
                    // The dialog is already dismissed here. A non-zero code, or a body that is not
                    // valid JSON, leaves the data unchanged and shows no message.
                    JSONObject jo = new JSONObject(t.toString());
                    int code = jo.getInt("code");

                    if (code == 0) {
                        if (!"".equals(msg)) {
                            new MsgDialog(mContext, msg, null).show();
                        }
                        if (type == 0) {
                            mData.get(position).setStatus(0);
                            ApplySendAdapter.this.notifyDataSetChanged();
                        } else {
                            // The whole list is redrawn rather than one item, because the rows
                            // after the removed one shift down. Rebinding gives their click
                            // listeners the new positions.
                            mData.remove(mData.get(position));
                            ApplySendAdapter.this.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                progressDialog.dismiss();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mContext, "服务器暂时无法链接", 0).show();
            }
        }, 0, null);
    }


    /**
     * Maps a status code to the caption and the left and right labels. A code not listed leaves
     * all three empty. Every listed case except 8 makes statusLayout visible; case 8 leaves it as
     * the recycled view last had it.
     */
    private void operateStatus(int status, TextView statusMsg, TextView leftStatus, TextView rightStatus, RelativeLayout statusLayout) {
        String sStatusMsg = "";
        String sLeftStatus = "";
        String sRightStatus = "";
        switch (status) {
            case 0: //等待物主同意
                sStatusMsg = "等待物主同意";
                sLeftStatus = "联系TA";
                sRightStatus = "取消借用";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 1: //物主申请同意,请付款
                sStatusMsg = "物主已同意,请付款";
                sLeftStatus = "去付款";
                sRightStatus = "取消借用";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 2: //物主已经拒绝您的请求
                sStatusMsg = "物主已经拒绝您的请求";
                sLeftStatus = "联系TA";
                // The right label is a single space, not an empty string, when no right action
                // applies. It matches none of the right-button branches.
                sRightStatus = " ";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 3:     //用户已付款
                sStatusMsg = "已付款";
                sLeftStatus = "联系TA";
                sRightStatus = "取消借用";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 4:     //已申请取消借用
                sStatusMsg = "已申请取消借用";
                sLeftStatus = "联系TA";
                sRightStatus = " ";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 5:     //物主申请取消
                sStatusMsg = "物主申请取消";
                sLeftStatus = "同意取消";
                sRightStatus = "拒绝取消";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 6:     //受借人拒绝了物主的申请
                sStatusMsg = "我已拒绝取消";
                sLeftStatus = "联系TA";
                sRightStatus = " ";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 7:     //取消申请被拒绝
                sStatusMsg = "物主拒绝取消";
                sLeftStatus = "联系TA";
                sRightStatus = " ";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 8:     //借用中
                sStatusMsg = "申请借用成功";
                sLeftStatus = "联系TA";
                sRightStatus = "确认收到";
                break;
            case 9:     //借用完成
                sStatusMsg = "确认收到";
                sLeftStatus = "联系TA";
                sRightStatus = " ";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            // The cancelled state, reached by a direct cancel or by agreeing to the owner's
            // cancel. From here a reapply sends the entry back to 0, or the entry can be deleted.
            case 99:        //取消
                sStatusMsg = "已取消";
                sLeftStatus = "重新申请";
                sRightStatus = "删除";
                statusLayout.setVisibility(View.VISIBLE);
                break;

        }
        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows one row.
        return mData.size() + 1;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per inflated card, so that binding only sets values. The name
     * and address fields use the addr_item_* ids.
     */
    public class ApplySendItemViewHolder extends RecyclerView.ViewHolder {

        private TextView statusMsg;
        private RelativeLayout statusLayout;
        private TextView leftStatus;
        private TextView rightStatus;
        private ImageView imv_head;
        private TextView tv_name;
        private RatingBar rb_pingfen;
        private TextView commentCountMsg;
        private ImageView good_pic;
        private TextView good_name;
        private TextView borrowTime;
        private TextView borrowShichang;
        private TextView tv_address;
        private TextView shouldPay;

        public ApplySendItemViewHolder(View view) {
            super(view);
            statusLayout = (RelativeLayout) view.findViewById(R.id.statusLayout);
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
        }
    }

    /**
     * Carries one status change for one entry. sendRequest sends a GET to apply/do with the id,
     * the new status and the token. On code 0 it shows msg, writes cStatus into the entry at
     * position, and redraws only that row, so operateStatus relabels its buttons.
     */
    class SendRequest {
        ApplyEntity.ContentData bean;
        int cStatus;
        int position;
        String msg;

        /**
         * position is the adapter position when the row was bound. A later removal elsewhere in
         * the list can shift the entry it points at.
         */
        public SendRequest(ApplyEntity.ContentData bean, int cStatus, int position, String msg) {
            this.bean = bean;
            this.cStatus = cStatus;
            this.position = position;
            this.msg = msg;
        }

        public void sendRequest() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.show();

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", "" + bean.getId());
            params.put("status", "" + cStatus);
            params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
            VolleyTool.get("http://www.lendshare.example/api/apply/do", params, new VolleyTool.HTTPListener() {
                @Override
                public <T> void onResponse(T t, int requestCode) {

                    progressDialog.dismiss();
                    try {
                        JSONObject jo = new JSONObject(t.toString());
                        int code = jo.getInt("code");

                        if (code == 0) {
                            new MsgDialog(mContext, msg, null).show();
                            // Writes through mData at the stored position rather than through
                            // bean. The item is then re-bound and its listeners capture the same
                            // position again.
                            mData.get(position).setStatus(cStatus);
                            ApplySendAdapter.this.notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error, int requestCode) {
                    // A network failure leaves the status unchanged, so the same button can be
                    // pressed again.
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "服务器暂时无法链接", 0).show();
                }
            }, 0, null);
        }
    }
}
