/*
 * Adapts an item's photos for a grid, treating two lists as one sequence: server images come
 * first, then newly picked local paths, followed by an add cell while the total is under nine.
 * Positions below images.size() map to server images, and the rest map to addUrls at position
 * minus that size; binding, deletion and getUrls all use this mapping. Removing a server image
 * records its id for the caller to send to the server; removing a local path just drops it. Cells
 * are built in code and sized to a quarter of the list width.
 */
package com.dornero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornero.beans.ImagesBean;
import com.dornero.retrofit.Api;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布物品的图片格子：已上传的图片（编辑物品时）、新选的本地图片，以及末尾的"+"格（最多 9 张）。
 * 点"+"打开图片选择（结果由页面的 onActivityResult 交回 {@link #addData(String)}），点图片右上角的"×"删掉它；
 * 删掉的已上传图片的 id 记在 {@link #getDeleteId()}。
 */
public class AddImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caps server plus local images; it also decides whether the add cell appears and how many
     * more images the picker may return.
     */
    private static final int MAX_COUNT = 9;
    /**
     * The hosting Activity must recognise this request code in onActivityResult and feed the
     * picked paths back through addData.
     */
    private static final int REQUEST_PICK_PHOTOS = 3;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * 已上传到服务器的图片
     */
    private final List<ImagesBean> images = new ArrayList<>();
    /**
     * 新选的本地图片路径
     */
    private final List<String> addUrls = new ArrayList<>();
    /**
     * Ids of server images the user removed, stored as strings; removed local paths are not
     * recorded here.
     */
    private final List<String> deleteId = new ArrayList<>();

    public AddImgAdapter(Context context, ArrayList<ImagesBean> images, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        if (images != null) {
            // The images are copied into a private list, so removals here leave the caller's list
            // unchanged.
            this.images.addAll(images);
        }
    }

    public void addData(String path) {
        // Paths beyond the limit are dropped without notice, e.g. with 7 server and 2 local images
        // a tenth path is ignored.
        if (images.size() + addUrls.size() < MAX_COUNT) {
            addUrls.add(path);
            notifyDataSetChanged();
        }
    }

    /**
     * 所有图片（已上传的地址在前，新选的本地路径在后）
     */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (ImagesBean image : images) {
            // Server previews are prefixed with Api.ADDRESS to form full URLs, while local entries
            // stay as plain file paths.
            urls.add(Api.ADDRESS + image.getPreview());
        }
        urls.addAll(addUrls);
        return urls;
    }

    /**
     * 新选的本地图片路径（待上传）
     */
    public List<String> getAddUrls() {
        // Returns the live list rather than a copy, so changes made by the caller show in the grid
        // after the next notify.
        return addUrls;
    }

    /**
     * 被删掉的已上传图片的 id
     */
    public List<String> getDeleteId() {
        return deleteId;
    }

    private int imageCount() {
        return images.size() + addUrls.size();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell until there are nine images: 3 images give 4 items, 9
        // give 9.
        return imageCount() < MAX_COUNT ? imageCount() + 1 : imageCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Before the first layout the RecyclerView's width is 0, so the parent's width is tried,
        // and if that is also 0 a fixed 80dp cell is used. Otherwise each cell is a quarter of the
        // width, e.g. 1080px gives 270px.
        int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : parent.getWidth();
        int size = width > 0 ? width / 4 : dp(80);
        return viewType == TYPE_ADD ? new AddViewHolder(size) : new ImageViewHolder(size);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoSelectorActivity.class);
                    // Passes the remaining room as "key_max", e.g. 6 images leave 3 more picks.
                    intent.putExtra("key_max", MAX_COUNT - imageCount());
                    ((Activity) context).startActivityForResult(intent, REQUEST_PICK_PHOTOS);
                }
            });
            return;
        }
        ImageViewHolder hold = (ImageViewHolder) holder;
        if (position < images.size()) {
            Glide.with(context).load(Api.ADDRESS + images.get(position).getPreview()).centerCrop().into(hold.pic);
        } else {
            Glide.with(context).load(new File(addUrls.get(position - images.size()))).centerCrop().into(hold.pic);
        }
        hold.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < images.size()) {
                    // The server image is removed by position and its id recorded;
                    // notifyDataSetChanged then rebinds every cell, so the captured positions
                    // match the shifted lists again.
                    deleteId.add(String.valueOf(images.remove(position).getId()));
                } else {
                    addUrls.remove(position - images.size());
                }
                notifyDataSetChanged();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 图片格：图片与右上角的删除按钮
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView delete;

        ImageViewHolder(int size) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            int padding = dp(4);
            root.setPadding(padding, padding, padding, padding);

            pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(pic, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            delete = new TextView(context);
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#88000000"));
            root.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
        }
    }

    /**
     * "+"格：添加图片
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {
        AddViewHolder(int size) {
            super(new TextView(context));
            TextView add = (TextView) itemView;
            add.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
    }
}
