/*
 * Shows a list of comment records in a RecyclerView. Each row gets the author's nickname, an
 * average star rating, the comment text, a rounded avatar, and a message icon that opens a
 * one-to-one chat with the author once the user is logged in. onCreateItem and onBindItem override
 * RefreshAdapter hooks, and both use the data list and context taken from that base class.
 * CommentsViewHolder looks up the row views once, so binding only fills them in.
 */
package com.dornero.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.beans.CommentListBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.UserTools;
import com.dornero.utils.ViewPressedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class StuffCommentsRecordAdapter extends RefreshAdapter<CommentListBean.DataEntity.CommentBean>{

    /**
     * Hands the list to RefreshAdapter, whose data field every bind reads by position.
     */
    public StuffCommentsRecordAdapter(ArrayList<CommentListBean.DataEntity.CommentBean> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        return new CommentsViewHolder(LayoutInflater.from(context).inflate(R.layout.stuff_comments_record_item,null));
    }

    /**
     * Caches the five row views found in stuff_comments_record_item so each bind skips
     * findViewById.
     */
    public class CommentsViewHolder extends RecyclerView.ViewHolder{
        private ImageView imvHead;
        private TextView tvName;
        private RatingBar rbPingfen;
        private ImageView imvMsg;
        private TextView tvRecord;

        public CommentsViewHolder(View view) {
            super(view);
            imvHead = (ImageView) view.findViewById(R.id.imv_head);
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            rbPingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);
            imvMsg = (ImageView) view.findViewById(R.id.imv_msg);
            tvRecord = (TextView) view.findViewById(R.id.tv_record);
        }
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, final int position) {
        // Only CommentsViewHolder rows are filled; any other holder type is passed through
        // untouched.
        if (holder instanceof CommentsViewHolder){
            CommentsViewHolder hol = (CommentsViewHolder) holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            hol.tvName.setText(data.get(position).getAuthor().getNickname());
            hol.rbPingfen.setRating(data.get(position).getAvgStar());
            hol.imvMsg.setOnTouchListener(ViewPressedUtil.TouchPress);
            // The listener reads the list at the position captured when the row was bound. It
            // opens ChatActivity with chatType 1, the author id as a string, the nickname and the
            // avatar80 path.
            hol.imvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 登录后与评论者单聊
                    if (UserTools.isLogin(context,true))
                        context.startActivity(new Intent(context,ChatActivity.class).putExtra("chatType",1).putExtra("userId",data.get(position).getAuthor().getId()+"").putExtra("username",data.get(position).getAuthor().getNickname()).putExtra("avatarPath",data.get(position).getAuthor().getAvatar80()));
                }
            });
            hol.tvRecord.setText(data.get(position).getContent());
            // The rounding radius is R.dimen._30dp converted to whole pixels. The options object
            // is rebuilt on every bind.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
		            .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp))) // 设置成圆角图片
		            .build();
            // The fixed host and avatar80 are joined with no separator, so avatar80 must bring its
            // own leading slash; for example "/a/1.png" yields host + "/a/1.png".
            ImageLoader.getInstance().displayImage("http://www.lending-app.example" +data.get(position).getAuthor().getAvatar80(), hol.imvHead,options);

        }
    }
}
