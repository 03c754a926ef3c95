/*
 * Shows a list of assessment messages, or a single placeholder row when the list is empty. The
 * list lives in the RefreshAdapter superclass as data, and both getItemCount and getItemViewType
 * branch on whether it is empty. onCreateItem inflates the placeholder for type 1 and an assess
 * card otherwise, and onBindItem fills only the cards. Each card shows the author's round avatar,
 * nickname and borrow rating, the message text and the ware name. Tapping the avatar opens the
 * author's homepage, while the ware name or the enter icon opens the ware's detail page.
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

import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.AssessBean;
import com.dornero.beans.MassageBean;
import com.dornero.beans.StuffBean;
import com.dornero.utils.GlideUtils;
import com.dornero.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MyMessageAdapter extends RefreshAdapter<MassageBean.DataBean.ContentBean>{
    private DisplayImageOptions options;
    private final LoadingDialog dialog;

    /**
     * Hands the list to the superclass, which exposes it to this class as data.
     */
    public MyMessageAdapter(ArrayList<MassageBean.DataBean.ContentBean> data, Context context) {
        super(data);
        dialog=new LoadingDialog(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position. Type 1 is the
        // placeholder and type 2 is a message card.
        return data.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder, while a non-empty list yields
        // exactly its size. For example, 0 entries gives 1 row and 5 entries gives 5 rows.
        return data.size() == 0 ? data.size() + 1 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.no_assess_item, parent, false);
            holder = new EmptyHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.assess_item, parent, false);
            holder = new BorrowingViewHolder(view);
        }
        return holder;
    }

    /**
     * The placeholder row has no data to bind, so only card holders are filled, from the entry at
     * the same position.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // Replace the contents of a view (invoked by the layout manager)
        if (getItemViewType(position) != 1) {
            ((BorrowingViewHolder) holder).setData(data.get(position));
        }
    }
    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);
        }
    }

    //处理点击事件
    public class BorrowingViewHolder extends RecyclerView.ViewHolder{
        private AssessBean.DataBean.ContentBean data;
        private TextView tv_name;
        private RatingBar ratingBar;
        private TextView tv_message;
        private ImageView imv_head;
        private TextView user_name;
        private ImageView iv_enter;
        public BorrowingViewHolder(View view) {
            super(view);
            tv_name= (TextView) view.findViewById(R.id.addr_item_name);
            ratingBar= (RatingBar) view.findViewById(R.id.rb_pingfen);
            tv_message= (TextView) view.findViewById(R.id.tv_message);
            imv_head= (ImageView) view.findViewById(R.id.imv_head);
            user_name= (TextView) view.findViewById(R.id.user_name);
            iv_enter= (ImageView) view.findViewById(R.id.iv_enter);
        }
        public void setData(MassageBean.DataBean.ContentBean data){
            // The display options are built on the first bind and kept on the adapter, so later
            // binds from any holder reuse them.
            if(options==null) {
                options = new DisplayImageOptions.Builder().
                        displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp))).
                        build();
            }
            // The avatar path from the author is appended to the host prefix and drawn as a
            // circle.
            GlideUtils.loadCirclImage(imv_head, "http://www.lendshare.example" + data.getAuthor().getAvatar(), context);
            imv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,HomepageActivity.class);
                    // The author's id is converted with Integer.valueOf, so the homepage receives
                    // it as an Integer extra under "id".
                    intent.putExtra("id", Integer.valueOf(data.getAuthor().getId()));
                    context.startActivity(intent);
                }
            });
            tv_name.setText(data.getAuthor().getNickname());
            user_name.setText(data.getWare().getName());
            tv_message.setText(data.getContent());
            // The borrow rating arrives as text and must parse as a float. Otherwise
            // Float.parseFloat throws during binding.
            ratingBar.setRating(Float.parseFloat(data.getAuthor().getBorrowScaleAVG()));
            iv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The enter icon and the ware name share one handler, so both open the same
                    // detail page.
                    enterShopDes(data.getWare());
                }
            });
            user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterShopDes(data.getWare());
                }
            });
        }
    }
    /**
     * Opens the ware's detail activity with the ware passed under the "data" key.
     */
    private void enterShopDes(StuffBean bean) {
        Intent intent=new Intent(context,BorrowStuffDetailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);

    }
}
