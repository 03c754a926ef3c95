/*
 * Shows a list of reviews on top of RefreshAdapter, which supplies the data, context and hasFoot
 * members used here. When the list is empty, a single placeholder row is shown instead of items.
 * Each item shows the author's avatar and nickname, the reviewed ware's name, the review text and
 * the author's average borrow score. Tapping the avatar opens the author's homepage, and tapping
 * the arrow or the ware name opens the ware's detail screen.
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
import com.dornero.beans.StuffBean;
import com.dornero.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 评价项的适配器
 */
public class AssessAdapter extends RefreshAdapter<AssessBean.DataBean.ContentBean> {

    /**
     * Display options for rounded avatars, built on the first bind and then shared by every row.
     */
    private DisplayImageOptions options;
    private final LoadingDialog dialog;

    public AssessAdapter(ArrayList<AssessBean.DataBean.ContentBean> data, Context context) {
        super(data);

        dialog = new LoadingDialog(context);
    }

    @Override
    public int getItemCount() {
        // With the footer the count is size + 1. Without it, an empty list still counts as 1 for
        // the placeholder; for example, 0 entries gives 1 and 5 entries gives 5.
        return hasFoot ? data.size() + 1 : data.size()==0 ? 1 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The row kind depends on whether the list is empty, not on viewType, so an empty list
        // always gets the placeholder layout.
        if (data.size() != 0 && data!=null){
            View view = LayoutInflater.from(context).inflate(R.layout.assess_item, null);
            holder = new BorrowingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.no_assess_item, null);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row has nothing to bind.
        if (data.size() != 0 && data != null) {
            ((BorrowingViewHolder) holder).setData(data.get(position));
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }


    public class BorrowingViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private RatingBar ratingBar;
        private TextView tv_message;
        private ImageView imv_head;
        private TextView user_name;
        private AssessBean.DataBean.ContentBean data;
        private ImageView iv_enter;

        public BorrowingViewHolder(View view) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.addr_item_name);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_pingfen);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            imv_head = (ImageView) view.findViewById(R.id.imv_head);
            user_name = (TextView) view.findViewById(R.id.user_name);
            iv_enter = (ImageView) view.findViewById(R.id.iv_enter);
        }

        /**
         * 给item赋值
         */
        public void setData(final AssessBean.DataBean.ContentBean data) {
            // Built once, with the corner radius taken from the _30dp dimension.
            if (options == null) {
                options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp)))
                        .build();
            }
            // The avatar path is appended to the server host to form the image address.
            ImageLoader.getInstance().displayImage("http://www.lendshare.example" + data.getAuthor().getAvatar(), imv_head, options);

            imv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("id", data.getAuthor().getId());
                    context.startActivity(intent);
                }
            });

            tv_name.setText(data.getAuthor().getNickname());

            user_name.setText(data.getWareVo().getName());
            tv_message.setText(data.getContent());
            // The score arrives as a string and is parsed here; a non-numeric value makes
            // Float.parseFloat throw NumberFormatException.
            ratingBar.setRating(Float.parseFloat(data.getAuthor().getBorrowScaleAVG()));

            // The arrow and the ware name both lead to the same detail screen.
            iv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterShopDes(data.getWareVo());
                }
            });
            user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterShopDes(data.getWareVo());
                }
            });
        }
    }

    /**
     * 进入商品详情
     */
    private void enterShopDes(StuffBean wareVo) {
        // The ware is passed to the detail screen under the key data.
        Intent intent = new Intent(context, BorrowStuffDetailActivity.class);
        intent.putExtra("data", wareVo);
        context.startActivity(intent);
    }
}
