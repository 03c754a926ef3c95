/*
 * Renders rental items as picture-and-price cards on top of RefreshAdapter, which supplies data
 * and context and calls onCreateItem and onBindItem. Each bind loads a picture, sizes it as a
 * square from setWidth, and shows the name and the price with its mode label. A tap opens
 * BorrowStuffDetailActivity with the item, an edit flag and the position.
 */
package com.dornero.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;

import java.util.ArrayList;

public class PublishedRentAdapter extends RefreshAdapter {

    /**
     * Stays 0 until setWidth is called, which gives the picture a zero-size square.
     */
    private int width = 0;

    public PublishedRentAdapter(ArrayList<StuffBean> data) {
        super(data);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ArrayList<StuffBean> getData() {
        // The unchecked cast relies on the list holding only StuffBean elements, as the
        // constructor's parameter type requires.
        return (ArrayList<StuffBean>) data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        return new PublishedRentViewHolder(LayoutInflater.from(context).inflate(R.layout.published_rent_item, null));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PublishedRentViewHolder) {
            final PublishedRentViewHolder hold = (PublishedRentViewHolder) holder;
            final StuffBean bean = (StuffBean) data.get(position);

            String url = "http://www.app-host.examplessss.jpg";
            // Only the first image is used: its preview path is appended to the host prefix. For
            // example, "/p/1.jpg" becomes the host followed by "/p/1.jpg".
            if(bean.getImages()!=null && bean.getImages().size()>0) url = "http://www.app-host.example"+bean.getImages().get(0).getPreview();
            // 物品图片
            ImageLoadUtil.loadImage(hold.pic, url, R.mipmap.default_image);
            // Replaces the picture's layout params with a square; a width of 300 gives 300 by 300
            // pixels.
            hold.pic.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // 物品名称
            hold.title.setText(bean.getName());
            // 价格
            hold.price.setText(bean.getPrice() + "/" + PriceModeEnum.getModeStr(bean.getPriceMode()));

            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    intent.putExtra("canEdit", true);
                    // The position is sent as a String, so the receiving activity must read it as
                    // a string extra.
                    intent.putExtra("position",position+"");
                    intent.setClass(context, BorrowStuffDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    public class PublishedRentViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title;
        private TextView price;
        private ImageView editor;

        public PublishedRentViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            editor = (ImageView) view.findViewById(R.id.editor);
        }
    }
}
