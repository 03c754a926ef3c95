/*
 * Shows a user's favorited items as rows with a square preview image, the item name and the price
 * per price mode. Tapping a row opens the item detail with that row's ware. The image side length
 * comes from setWidth and stays 0 until it is called. Items sit in the inherited untyped data list
 * and are cast to ContentEntity on each bind.
 */
package com.dornero.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.beans.ConllectionListBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;

import java.util.ArrayList;

public class CollectionAdapter extends RefreshAdapter{

    /**
     * Side length in pixels of the square preview; callers set it through setWidth before rows
     * bind, otherwise each picture gets a 0×0 size.
     */
    private int width=0;

    public CollectionAdapter(ArrayList<ConllectionListBean.DataEntity.ContentEntity> data) {
        super(data);
    }

    public void setWidth(int width){
        this.width=width;
    }
    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what the
     * adapter shows.
     */
    public ArrayList<ConllectionListBean.DataEntity.ContentEntity> getData() {
        return this.data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        return new PublishedRentViewHolder(LayoutInflater.from(context).inflate(R.layout.collection_item, null));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PublishedRentViewHolder) {
            PublishedRentViewHolder hold = (PublishedRentViewHolder) holder;
            final ConllectionListBean.DataEntity.ContentEntity bean = (ConllectionListBean.DataEntity.ContentEntity) data.get(position);
            String url = "http://www.lendhub.examplessss.jpg";
            // Falls back to a fixed placeholder URL when the ware's image list is null or empty.
            // Otherwise it uses the first image's preview path under the host.
            if(bean.getWare().getImages() != null && bean.getWare().getImages().size()>0){
                url = "http://www.lendhub.example" + bean.getWare().getImages().get(0).getPreview();
            }
            ImageLoadUtil.loadImage(hold.pic,url,R.mipmap.default_image);
            Log.e("xxxx",""+width);
            // Replaces the picture's layout params on every bind with a width×width square, for
            // example 300×300 when the width is 300.
            hold.pic.setLayoutParams(new LinearLayout.LayoutParams(width,width));
            hold.title.setText(bean.getWare().getName());
            hold.price.setText(bean.getWare().getPrice() +"/"+ PriceModeEnum.getModeStr(bean.getWare().getPriceMode()));
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean.getWare());
                    intent.setClass(context, BorrowStuffDetailActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    public class PublishedRentViewHolder extends RecyclerView.ViewHolder{

        private ImageView pic;
        private LinearLayout layout;
        private TextView title;
        private TextView price;
        private ImageView editor;

        public PublishedRentViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            editor = (ImageView) view.findViewById(R.id.editor);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
