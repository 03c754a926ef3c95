/*
 * Lists items that others offer to lend by filling RefreshAdapter's hooks: each row is created in
 * code, then bound with the name, price and first image. A click on a row opens
 * ProductDetailActivity with the item's id. The data list, and the context used for loading images
 * and starting activities, come from RefreshAdapter; this class only reads the data by position.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornero.R;
import com.dornero.beans.WaresListBean;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.retrofit.Api;

import java.util.ArrayList;

/**
 * 求借详情中"可借物品"列表：别人愿意借出的物品（图片、名称、价格），点击进入物品详情
 */
public class CanBorrowingAdapter extends RefreshAdapter<WaresListBean.DataEntity.CanBorrowingBean> {

    public CanBorrowingAdapter(ArrayList<WaresListBean.DataEntity.CanBorrowingBean> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Each row is built in code from the parent's context, with no layout file inflated; the
        // view type is ignored because all rows look the same.
        return new CanBorrowingViewHolder(parent.getContext());
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        CanBorrowingViewHolder hold = (CanBorrowingViewHolder) holder;
        final WaresListBean.DataEntity.CanBorrowingBean bean = data.get(position);
        hold.name.setText(bean.getName());
        // The price is shown as the raw value after a yuan sign, e.g. 5 becomes ￥5.
        hold.price.setText("￥" + bean.getPrice());
        // Only the first image is shown. With no images the default picture is set directly, and
        // Glide also shows it as a placeholder while a network image loads.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            Glide.with(context).load(Api.ADDRESS + bean.getImages().get(0).getPreview())
                    .placeholder(R.mipmap.default_image).centerCrop().into(hold.pic);
        } else {
            hold.pic.setImageResource(R.mipmap.default_image);
        }
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The numeric id is converted to a string and put in the "id" extra.
                intent.putExtra("id", String.valueOf(bean.getId()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 一行：左边图片，右边名称与价格
     */
    private static class CanBorrowingViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;

        CanBorrowingViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(context, 10);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(pic, new LinearLayout.LayoutParams(dp(context, 72), dp(context, 72)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(context, 12), 0, 0, 0);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Keeping the name to a single line stops long names from making the row taller.
            name.setSingleLine(true);
            texts.addView(name);

            price = new TextView(context);
            price.setTextColor(Color.parseColor("#FF6A3C"));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            price.setPadding(0, dp(context, 6), 0, 0);
            texts.addView(price);
        }

        /**
         * Converts dp to whole pixels by truncation, e.g. 10dp at density 2.75 is 27.5, which
         * becomes 27.
         */
        private static int dp(Context context, float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
