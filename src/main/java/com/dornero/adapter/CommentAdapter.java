/*
 * Binds a list of borrow records to comment rows in a RecyclerView, followed by one footer row at
 * the end. Each row shows the other party's avatar, the item's first image, name and address, the
 * borrow time and duration, a rating, and an amount due worked out from the record's numbers. The
 * targetType given at construction is read throughout binding. It decides which comment id a
 * delete sends, which bit of the commented flags counts as already reviewed, and which user
 * receives a new comment. setData must run before the list is measured, because getItemCount reads
 * mData directly.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.BaseLog;
import com.dornero.R;
import com.dornero.activity.AppendCommentActivity;
import com.dornero.activity.AppraiseActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.beans.BaseBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ApplyEntity.ContentData> mData;
    /**
     * Only the values 1 and 2 are tested below. With 1, the row uses the user-side comment id, bit
     * value 1 of commented, the target as recipient, and the append-comment screen.
     */
    private int targetType;
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;
    public CommentAdapter(Context pContext,int targetType) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.targetType = targetType;
    }

    /**
     * Stores the given list itself rather than a copy, so rows removed by the delete callback also
     * disappear from the caller's list. It does not notify the adapter, so the caller must trigger
     * a refresh.
     */
    public void setData(ArrayList pData) {
        this.mData = pData;
    }

    public ArrayList<ApplyEntity.ContentData> getData() {
        return this.mData;
    }

    // the last position is the load-more footer
    @Override
    public int getItemViewType(int position) {
        // With 3 records getItemCount is 4, so position 3 is the footer. With an empty list,
        // position 0 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only these two types, so the null initial value is always
        // replaced.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // The footer is inflated without a parent, so layout params on its root element are
            // not applied.
            View view = mLayoutInflater.inflate(com.dornero.R.layout.load_more_footer,null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL){
            View view = mLayoutInflater.inflate(com.dornero.R.layout.comment_item,null);
            holder = new CommentItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fall through here with nothing to bind.
        if(holder instanceof CommentItemViewHolder){
            CommentItemViewHolder hold = (CommentItemViewHolder) holder;
            final ApplyEntity.ContentData bean = mData.get(position);
            BaseLog.e("ssss","http://www.lendhub.example" + bean.getUser().getAvatar80());
            // The avatar path is cut at the first "?" so any query part is dropped; for example
            // "/a.png?v=2" loads "/a.png".
            ImageLoadUtil.loadImage(hold.imv_head, "http://www.lendhub.example" + bean.getTarget().getAvatar80().split("\\?")[0], R.mipmap.head_default);
            String url = "";
            // Only the first image's preview is used. When there are no images, url stays as
            // initialised and the placeholder resource is passed alongside.
            if(bean.getWare().getImages() !=null && bean.getWare().getImages().size()>0){
                url = "http://www.lendhub.example" + bean.getWare().getImages().get(0).getPreview();
            }
            ImageLoadUtil.loadImage(hold.good_pic,url,R.mipmap.img_default);
            hold.good_name.setText(bean.getWare().getName());
            hold.tv_name.setText(bean.getTarget().getNickname());
            hold.tv_address.setText("地址: " + bean.getWare().getAddress());
            hold.borrowTime.setText("借用时间: " + bean.getCreated());
            // Shows the borrowed count followed by the unit text that PriceModeEnum gives for the
            // record's price mode.
            hold.borrowShichang.setText("借用时长: " + bean.getNumber() + PriceModeEnum.getModeStr(bean.getWarePriceMode()));
            // The same average drives both the numeric label and the star bar.
            float lendScaleAVG = bean.getUser().getLendScaleAVG();
            hold.commentCountMsg.setText(lendScaleAVG+"分");
            hold.rb_pingfen.setRating(lendScaleAVG);
            // Count times unit price plus deposit; for example 3 units at 10 with a deposit of 50
            // gives 80.
            hold.shouldPay.setText("应付金额: ￥"+ (bean.getNumber() * bean.getWarePrice() + bean.getWareDeposit()));
            hold.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> params = new HashMap<String, String>();
                    // targetType 1 deletes the user-side comment; any other value deletes the
                    // target-side one.
                    if(targetType == 1)
                        params.put("id",bean.getUserCommentId()+"");
                    else
                        params.put("id",bean.getTargetCommentId()+"");

                    params.put("acc_token",UserTools.getUser(mContext).getAcc_token());
                    final LoadingDialog dialog = new LoadingDialog(mContext);
                    dialog.show();
                    // Request code 0 is passed through, and the response is parsed as a BaseBean.
                    VolleyTool.post("http://www.lendhub.example/api/comment/delete", params, new VolleyTool.HTTPListener() {
                        @Override
                        public <T> void onResponse(T t, int requestCode) {
                            BaseBean b = (BaseBean) t;
                            dialog.dismiss();
                            // A non-negative code counts as success; otherwise the server message
                            // is shown as a toast.
                            if(b.getCode() >= 0){
                                // The record is located by object identity rather than the
                                // captured position, because earlier removals shift positions. A
                                // record that is already gone yields -1 and is skipped.
                                int index = mData.indexOf(bean);
                                if (index >= 0) {
                                    mData.remove(index);
                                    // Only the removed row is animated out, and the footer moves
                                    // up by one.
                                    notifyItemRemoved(index);
                                }
                            } else {
                                Toast.makeText(mContext, b.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error, int requestCode) {
                            // On a network error the dialog closes and the list is left unchanged.
                            dialog.dismiss();
                        }
                    }, 0, BaseBean.class);
                }
            });
            // commented holds bit flags: value 1 marks the targetType 1 side and value 2 the
            // targetType 2 side. For example, commented=2 with targetType 1 gives 2&1=0, so this
            // "comment" branch is taken; with targetType 2 it gives 2&2=2, so the else branch is
            // taken.
            if(bean.getCommented() == 0 || (targetType == 1 && (bean.getCommented() & 1) == 0) || (targetType == 2 && (bean.getCommented() & 2) == 0)){
                hold.tvDelete.setVisibility(View.GONE);
                hold.comment.setText("评论");
                hold.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("targetType", targetType);
                        intent.putExtra("targetId", bean.getWare().getId());
                        intent.putExtra("applyId", bean.getId());
                        // The recipient is the record's target when targetType is 1, and the
                        // record's user otherwise.
                        intent.putExtra("toUserId", targetType == 1 ? bean.getTarget().getId() : bean.getUser().getId() );
                        intent.setClass(mContext, AppraiseActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
            else {
                // Only targetType 1 can append to an existing comment. The other side gets a fixed
                // label, and both sides keep the delete button.
                if(targetType == 1){
                    hold.tvDelete.setVisibility(View.VISIBLE);
                    hold.comment.setText("追加评论");
                    hold.comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("targetType", targetType);
                            intent.putExtra("targetId", bean.getWare().getId());
                            intent.putExtra("applyId", bean.getId());
                            intent.putExtra("toUserId", targetType == 1 ? bean.getTarget().getId() : bean.getUser().getId() );
                            intent.setClass(mContext, AppendCommentActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    hold.tvDelete.setVisibility(View.VISIBLE);
                    hold.comment.setText("已评论");
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row.
        return mData.size() + 1;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Looks up every row view once per inflated layout, so rebinding a recycled row does not
     * repeat the findViewById calls.
     */
    public class CommentItemViewHolder extends RecyclerView.ViewHolder{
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
        private TextView comment;
        private TextView tvDelete;

        public CommentItemViewHolder(View view) {
            super(view);
             imv_head= (ImageView) view.findViewById(R.id.imv_head);
             tv_name= (TextView) view.findViewById(R.id.addr_item_name);
             statusMsg= (TextView) view.findViewById(R.id.statusMsg);
             rb_pingfen= (RatingBar) view.findViewById(R.id.rb_pingfen);
             commentCountMsg= (TextView) view.findViewById(R.id.commentCountMsg);
             good_pic= (ImageView) view.findViewById(R.id.good_pic);
             good_name= (TextView) view.findViewById(R.id.good_name);
             borrowTime= (TextView) view.findViewById(R.id.borrowTime);
             borrowShichang= (TextView) view.findViewById(R.id.borrowShichang);
             tv_address= (TextView) view.findViewById(R.id.addr_item_addr);
             shouldPay= (TextView) view.findViewById(R.id.shouldPay);
             comment= (TextView) view.findViewById(R.id.comment);
             tvDelete= (TextView) view.findViewById(R.id.tv_delete);


        }
    }
}
