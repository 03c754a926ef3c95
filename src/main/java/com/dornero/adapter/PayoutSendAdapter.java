/*
 * Binds a list of sent compensation claims into a RecyclerView, with one extra footer row after
 * the data. Each data row shows a user's avatar, nickname and rating, the item, the damage reason,
 * the claim amount, and two action buttons. The button labels are set by operateStatus, and the
 * click handlers read those labels back to decide what to do. Tapping the price label opens
 * UpdatePriceDialog and posts the new price, and the right button calls sendRequest to cancel the
 * claim. Both network paths share the progressDialog field. On a zero response code, each one
 * updates the bean in mData and notifies the adapter that the row changed or was removed.
 */
package com.dornero.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.dornero.activity.PayoutNoresponseActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.ContactDialog;
import com.dornero.views.MsgDialog;
import com.dornero.views.UpdatePriceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayoutSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    /**
     * View type for the single footer row; it must differ from TYPE_NORMAL, because
     * onCreateViewHolder and getItemViewType tell the rows apart by these values.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Backing list, assigned by setData as the same object the caller passed; the adapter also
     * removes rows from it when a claim is cancelled. getItemCount reads its size directly, so
     * setData must run before the RecyclerView asks for items.
     */
    private ArrayList<ApplyEntity.ContentData> mData;

    private Context mContext;
    /**
     * Shared by the price update and sendRequest; each request creates a new dialog and overwrites
     * this reference, and the callbacks dismiss whatever it points to at that moment.
     */
    private ProgressDialog progressDialog = null;

    public PayoutSendAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the list and notifies nothing, so the caller must notify the adapter after
     * replacing the data.
     */
    public void setData(ArrayList<ApplyEntity.ContentData> data){
        mData = data;
    }
    public ArrayList<ApplyEntity.ContentData> getData(){
        return mData;
    }

    /**
     * The last position is always the footer, because getItemCount adds one to the data size.
     * Example: 3 beans give a count of 4, so positions 0 to 2 are normal rows and 3 is the footer;
     * with an empty list, position 0 is the footer.
     */
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else
            return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The footer is inflated without a parent and tagged "foot"; a view type other than these
        // two would return a null holder.
        if (viewType == TYPE_FOOT) {
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.payout_send_item, null);
            holder = new PayoutSendItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PayoutSendItemViewHolder) {
            final PayoutSendItemViewHolder hold = (PayoutSendItemViewHolder) holder;
            // Only data rows reach here, so position is always below mData.size().
            final ApplyEntity.ContentData bean = mData.get(position);
            // Logs the avatar URL with its query string, while the load below keeps only the part
            // before the first "?".
            BaseLog.e("ssss", "http://www.app-host.example" +bean.getUser().getAvatar80());
            // 头像
            ImageLoadUtil.loadImage(hold.imv_head, "http://www.app-host.example"+bean.getUser().getAvatar80().split("\\?")[0], R.mipmap.head_default);
            // 物品图片
            String url = "";
            // Uses the preview of the first ware image when the list is non-empty; otherwise url
            // stays empty and img_default is passed as the fallback resource.
            if(bean.getWare().getImages()!=null && bean.getWare().getImages().size()>0) url = "http://www.app-host.example"+bean.getWare().getImages().get(0).getPreview();
            ImageLoadUtil.loadImage(hold.good_pic, url, R.mipmap.img_default);
            // 物品名称
            hold.good_name.setText(bean.getWare().getName());
            // 个人昵称
            hold.tv_name.setText(bean.getUser().getNickname());
            // 损坏描述
            hold.borrowTime.setText("损坏描述: "+bean.getReason());
            // 赔偿金额，金额部分标红
            String a = "赔偿金额: ￥" + bean.getClaimPrice();
            // Example: a claim price of 120 gives "赔偿金额: ￥120", which has length 10, so the red
            // span covers indices 5 to 10: the space, the yen sign and the amount.
            SpannableStringBuilder builder = new SpannableStringBuilder(a);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 5, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hold.borrowShichang.setText(builder);
            // 评分
            float lendScaleAVG = bean.getUser().getLendScaleAVG();
            // The same average drives both the score text and the rating bar's stars.
            hold.commentCountMsg.setText(lendScaleAVG + "分");
            hold.rb_pingfen.setRating(lendScaleAVG);

            // Status 4 marks a claim whose price was already changed: the label switches to the
            // hint color, and the click handler below ignores taps in that state.
            if (bean.getStatus() == 4){
                hold.update_price.setText("已修改");
                hold.update_price.setTextColor(mContext.getResources().getColor(R.color.text_color_hint));
            }else {
                hold.update_price.setText("修改价格");
                hold.update_price.setTextColor(mContext.getResources().getColor(R.color.orange_red));
            }
            // 修改价格
            hold.update_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean's status at click time rather than at bind time, so a row
                    // with status 4 opens no dialog.
                    if (bean.getStatus() == 4){
                        return;
                    }
                    final UpdatePriceDialog updatePriceDialog = new UpdatePriceDialog(mContext);
                    updatePriceDialog.setOkListener(new UpdatePriceDialog.OkListener() {
                        @Override
                        public void getContent(final String price) {
                            // Runs when the dialog returns a price. The request marks the claim
                            // with status 4 and resends the existing reason together with the new
                            // price and the user's token.
                            progressDialog = new ProgressDialog(mContext);
                            progressDialog.show();
                            Map<String,String> params = new HashMap<>();
                            params.put("id",bean.getId()+"");
                            params.put("status","4");
                            params.put("claimPrice",price);
                            params.put("reason",bean.getReason());
                            params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
                            VolleyTool.post("http://www.app-host.example/api/apply/do", params, new VolleyTool.HTTPListener() {
                                @Override
                                public <T> void onResponse(T response, int id_request) {
                                    // Progress is dismissed whatever the code; the price dialog
                                    // stays open on a non-zero code and closes only on success.
                                    if (progressDialog != null) progressDialog.dismiss();
                                    try {
                                        JSONObject jsonObj = new JSONObject(response.toString());
                                        int code = jsonObj.getInt("code");
                                        if (code == 0){
                                            if (updatePriceDialog != null) updatePriceDialog.dismiss();
                                            // parseInt expects the dialog's text to be a whole
                                            // number. The row is then found again with indexOf
                                            // rather than the bound position, because removals may
                                            // have shifted rows since binding, and a bean no
                                            // longer in the list is skipped.
                                            bean.setClaimPrice(Integer.parseInt(price));
                                            int index = mData.indexOf(bean);
                                            if (index < 0) return;
                                            notifyItemChanged(index);
                                        }
                                    } catch (JSONException e) {}
                                }

                                @Override
                                public void onErrorResponse(VolleyError error, int id_request) {
                                    // On a network error, both dialogs close and a toast reports
                                    // the failure.
                                    if (progressDialog != null) progressDialog.dismiss();
                                    if (updatePriceDialog != null) updatePriceDialog.dismiss();
                                    Toast.makeText(mContext,"服务器暂时无法链接",Toast.LENGTH_SHORT).show();
                                }
                            },0,null);
                        }
                    });
                    updatePriceDialog.show();
                }
            });
            // 操作按钮
            operateStatus(bean.getStatus(),hold.statusMsg,hold.leftStatus,hold.rightStatus,hold.statusLayout);
            // 左下角操作
            hold.leftStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action depends on both the status and the label that operateStatus
                    // wrote. "未回应" with status 0 or 4 opens PayoutNoresponseActivity with the
                    // claim id, and "联系TA" opens ContactDialog with the user's details.
                    int status = bean.getStatus();
                    String lm = hold.leftStatus.getText().toString();
                    if ((status == 0 || status == 4) && "未回应".equals(lm)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PayoutNoresponseActivity.class);
                        intent.putExtra("id", bean.getId());
                        mContext.startActivity(intent);
                    }else if ("联系TA".equals(lm)){
                        ContactDialog contactDialog = new ContactDialog(mContext,bean.getUser().getNickname(),bean.getUser().getId(),bean.getUser().getMobile(),bean.getUser().getAvatar80());
                        contactDialog.show();
                    }
                }
            });
            // 右下角操作
            hold.rightStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = bean.getStatus();
                    String rm = hold.rightStatus.getText().toString();
                    // Cancelling is allowed for statuses 0, 1 and 4 when the button shows "取消索赔";
                    // it sends status 2, which removes the row on success.
                    if ("取消索赔".equals(rm) && (status == 0 || status == 1 || status == 4)) {
                        sendRequest(bean,2,position,"您已取消赔付!");
                    }
                }
            });
        }
    }
    /**
     * Sends cStatus as the claim's new status by GET, together with the claim id and the user's
     * token. On a zero code it shows msg in a MsgDialog and updates the list; the row is located
     * with indexOf, not with the position argument.
     */
    private void sendRequest(final ApplyEntity.ContentData bean, final int cStatus, final int position, final String msg){
        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("id",bean.getId()+"");
        params.put("status",cStatus + "");
        params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
        VolleyTool.get("http://www.app-host.example/api/apply/do", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T response, int id_request) {
                // A non-zero code only dismisses the progress dialog, and a body that is not JSON
                // with an integer code is ignored.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    int code = jsonObj.getInt("code");
                    if (code == 0){
                        new MsgDialog(mContext, msg, null).show();
                        // The bean is updated before the lookup, so for statuses other than 2 the
                        // rebound row shows the new status.
                        bean.setStatus(cStatus);
                        int index = mData.indexOf(bean);
                        if (index < 0) return;
                        // Status 2 removes the bean from mData and notifies a removal, so later
                        // rows shift up by one; this is why the handlers look rows up by indexOf.
                        if (cStatus == 2) {                 //取消赔付
                            mData.remove(index);
                            notifyItemRemoved(index);
                        } else {                            //其他表示未处理，或者其他
                            notifyItemChanged(index);
                        }

                    }
                } catch (JSONException e) {}
            }

            @Override
            public void onErrorResponse(VolleyError error, int id_request) {
                progressDialog.dismiss();
                Toast.makeText(mContext,"服务器暂时无法链接",Toast.LENGTH_SHORT).show();
            }
        },0,null);
    }

    /**
     * Maps a status to the status message and both button labels. Statuses 0 and 4 give "未回应" and
     * "取消索赔", status 1 gives "联系TA" and "取消索赔", and status 2 hides the whole layout with blank
     * labels. Any other status leaves all three texts empty and keeps whatever visibility the
     * recycled layout had. The click handlers depend on these exact labels.
     */
    private void operateStatus(int status, TextView statusMsg, TextView leftStatus, TextView rightStatus,RelativeLayout statusLayout){
        String sStatusMsg = "",sLeftStatus = "",sRightStatus = "";
        switch (status) {
            case 0:
            case 4:
                sStatusMsg = "索赔通知已发";
                sLeftStatus = "未回应";
                sRightStatus = "取消索赔";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                sStatusMsg = "索赔通知已发";
                sLeftStatus = "联系TA";
                sRightStatus = "取消索赔";
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                sStatusMsg = " ";
                sLeftStatus = " ";
                sRightStatus = " ";
                statusLayout.setVisibility(View.GONE);
                break;
        }
        statusMsg.setText(sStatusMsg);
        leftStatus.setText(sLeftStatus);
        rightStatus.setText(sRightStatus);
    }
    @Override
    public int getItemCount() {
        // One more than the data size, for the footer row.
        return mData.size() + 1;
    }

    /**
     * Holds the load-more footer; onBindViewHolder binds nothing to it.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of one payout_send_item row so binding does not repeat the findViewById
     * lookups.
     */
    public class PayoutSendItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imv_head;
        private TextView tv_name;
        private TextView statusMsg;
        private RatingBar rb_pingfen;
        private TextView commentCountMsg;
        private ImageView good_pic;
        private TextView good_name;
        private TextView borrowTime;
        private TextView borrowShichang;
        private TextView update_price;
        private TextView leftStatus;
        private TextView rightStatus;
        private RelativeLayout statusLayout;

        public PayoutSendItemViewHolder(View view) {
            super(view);
            imv_head = (ImageView) view.findViewById(R.id.imv_head);
            // The nickname view is looked up by the addr_item_name id.
            tv_name = (TextView) view.findViewById(R.id.addr_item_name);
            statusMsg = (TextView) view.findViewById(R.id.statusMsg);
            rb_pingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);
            commentCountMsg = (TextView) view.findViewById(R.id.commentCountMsg);
            good_pic = (ImageView) view.findViewById(R.id.good_pic);
            good_name = (TextView) view.findViewById(R.id.good_name);
            // In this adapter, borrowTime shows the damage reason and borrowShichang shows the
            // claim amount.
            borrowTime = (TextView) view.findViewById(R.id.borrowTime);
            borrowShichang = (TextView) view.findViewById(R.id.borrowShichang);
            update_price = (TextView) view.findViewById(R.id.update_price);

            leftStatus = (TextView) view.findViewById(R.id.leftStatus);
            rightStatus = (TextView) view.findViewById(R.id.rightStatus);
            statusLayout = (RelativeLayout) view.findViewById(R.id.statusLayout);
        }
    }
}
