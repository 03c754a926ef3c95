/*
 * Feeds a RecyclerView with one row per StuffBean plus one trailing footer row. setData has to
 * supply a list before the RecyclerView asks for its count, because getItemCount reads
 * data.size(). Each bound row shows the owner's nickname, score, avatar, item images, address,
 * name, price, description and tags. Tapping a row opens BorrowStuffDetailActivity with that bean,
 * and tapping an image opens CommonViewPagerActivity at that image's index with every image URL of
 * the bean. Images load asynchronously through the ImageLoader singleton.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.CommonViewPagerActivity;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ActivitiesTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs every non-footer row. setData stores the caller's list as is and getData returns that
     * same list, so changes made through either reference affect what is shown.
     */
    private ArrayList<StuffBean> data;
    private Context context;
    /**
     * Built on the first bind and then reused for every avatar, with corners rounded by the _30dp
     * dimension.
     */
    private DisplayImageOptions options;

    private LayoutInflater mLayoutInflater;
    /**
     * View-type ids that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;

    public ActivitiesTagsAdapter(Context pContext) {
        this.context = pContext;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The raw ArrayList is stored unchecked, so its elements must be StuffBean or the get in
     * onBindViewHolder fails when a row is bound.
     */
    public void setData(ArrayList pData) {
        data = pData;
    }

    public ArrayList<StuffBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is always the load-more footer
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    /**
     * With 10 beans the count is 11: positions 0 to 9 are beans and position 10 is the footer.
     */
    @Override
    public int getItemCount() {
        Log.e("TAG", "data.size" + data.size());
        return data.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types above are ever produced, so holder is always set by one of the
        // branches.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.activities_tag_item, null);
            holder = new HomeItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer holder skips this block, so the footer position never indexes into data.
        if (holder instanceof HomeItemViewHolder) {
            HomeItemViewHolder hold = ((HomeItemViewHolder) holder);
            final StuffBean bean = data.get(position);
            // The listener is set again on every bind, so a recycled row opens the bean it shows
            // now and not the bean it showed first.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BorrowStuffDetailActivity.class);
                    intent.putExtra("data", bean);
                    context.startActivity(intent);
                }
            });
            hold.tvName.setText(bean.getUser().getNickname());
            hold.rbPingfen.setRating(bean.getUser().getBorrowScaleAVG());
            hold.tvPingFen.setText(StringUtil.double2String(bean.getUser().getBorrowScaleAVG()) + "（" + bean.getCommentCount() + "人评价）");
            if (options == null)
                options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp))).build();

            ImageLoader.getInstance().displayImage("http://www.borrow-host.example" + bean.getUser().getAvatar80(), hold.imvHead, options);
            // Recycled rows still hold the image views from their previous bean, so they are
            // cleared before new ones are added.
            hold.llImg.removeAllViews();

            // The URLs are collected first so every image's click listener shares the complete
            // list for the pager.
            final ArrayList<String> imgUrls = new ArrayList<>();
            for (StuffBean.ImagesEntity img : bean.getImages()) {
                imgUrls.add(img.getOrigin());
            }
            for (int i = 0; i < imgUrls.size(); i++) {
                // The anonymous listener needs an effectively final copy of the loop index, which
                // becomes the pager's starting "position".
                final int finalI = i;
                ImageView imv = createImageView(imgUrls.get(i));
                imv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommonViewPagerActivity.class);
                        intent.putExtra("position", finalI);
                        intent.putExtra("netImageUrls", imgUrls);
                        context.startActivity(intent);
                    }
                });
                hold.llImg.addView(imv);
            }
            hold.tvAddress.setText(bean.getAddress());
            hold.stuffName.setText(bean.getName());
            hold.tvPrice.setText("￥" + bean.getPrice() + "/" + PriceModeEnum.getModeStr(bean.getPriceMode()));
            hold.tvInfo.setText(bean.getDescription());
            // As with llImg, this clears tags from the previous bind before adding the current
            // bean's tags.
            hold.llTag.removeAllViews();
            for (int i = 0; i < bean.getTags().size(); i++) {
                hold.llTag.addView(createTag(bean.getTags().get(i).getName()));
            }
        }
    }

    /**
     * Builds a wrap-content tag label with the tag_bg background, orange_red text and a 5dp right
     * margin so adjacent tags in llTag don't touch.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_bg));
        // The pixel unit is used because getDimensionPixelSize has already converted the dimension
        // to pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(context.getResources().getColor(R.color.orange_red));
        tv.setText("" + tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }

    @NonNull
    private ImageView createImageView(String url) {
        final ImageView imv = new ImageView(context);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);
        imv.setLayoutParams(params);
        ImageLoader.getInstance().loadImage("http://www.borrow-host.example" + url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // scale the width so the image keeps its aspect ratio at a fixed height
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imv.getLayoutParams();
                // Multiplying before dividing keeps integer precision. For example, a 400x300
                // bitmap with _150dp resolving to 450 px gives 400 * 450 / 300 = 600 px.
                layoutParams.width = loadedImage.getWidth() * context.getResources().getDimensionPixelOffset(R.dimen._150dp) / loadedImage.getHeight();
                Log.i("======", layoutParams.width + "===" + layoutParams.height);
                imv.setLayoutParams(layoutParams);
                imv.setImageBitmap(loadedImage);
            }
        });

        return imv;
    }

    /**
     * Holds only the inflated footer, which onBindViewHolder leaves untouched.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row doesn't call
     * findViewById again.
     */
    public class HomeItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imvHead;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvPingFen;
        private TextView tvPrice;
        private TextView tvInfo;
        private RatingBar rbPingfen;
        private LinearLayout llImg;
        private TextView stuffName;
        private LinearLayout llTag;

        public HomeItemViewHolder(View view) {
            super(view);
            imvHead = (ImageView) view.findViewById(R.id.imv_head);
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            tvAddress = (TextView) view.findViewById(R.id.addr_item_addr);
            tvPingFen = (TextView) view.findViewById(R.id.tv_pingfen);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            rbPingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);
            llImg = (LinearLayout) view.findViewById(R.id.ll_img);
            stuffName = (TextView) view.findViewById(R.id.stuff_name);
            llTag = (LinearLayout) view.findViewById(R.id.ll_tag);
        }
    }
}
