/*
 * Feeds a RecyclerView with search results. Each StuffBean in data becomes one row showing the
 * owner's nickname, rating, avatar, item photos, address, name, price, description and tags, and
 * one footer row from load_more_footer always follows the last item. getItemCount reports
 * data.size() + 1, and getItemViewType compares each position against that count to pick the
 * footer, so setData must receive a non-null list before the RecyclerView asks for items. Tapping
 * a row opens BorrowStuffDetailActivity with that row's StuffBean under the "data" extra. Avatars
 * and photos come from the shared ImageLoader singleton, and each photo's width is set only once
 * its bitmap arrives.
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
import com.dornero.beans.StuffBean;
import com.dornero.beans.TagBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class SearchResultFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions 0 to size-1 map to these items; the footer position has no entry here.
     */
    private ArrayList<StuffBean> data;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;
    private LayoutInflater mLayoutInflater;
    /**
     * Built on the first normal-row bind and reused for every later avatar load.
     */
    private DisplayImageOptions options;

    public SearchResultFilterAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the list as given; no notify method is called here.
     */
    public void setData(ArrayList<StuffBean> data) {
        this.data = data;
    }

    public ArrayList<StuffBean> getData() {
        return data;
    }

    // 设置返回值type
    @Override
    public int getItemViewType(int position) {
        // 获取相应位置的view类型，最后一项为加载更多
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // For a list of 3 items getItemCount is 4, so position 3 gets TYPE_FOOT and positions 0 to
        // 2 get TYPE_NORMAL.
        if (viewType == TYPE_FOOT) {
            // Inflated with a null parent, so the layout_* attributes on the XML root are not
            // applied against the RecyclerView; the "foot" tag marks this view as the footer.
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.search_result_filter_item, null);
            holder = new SearchResultFilterViewHolder(view);
        }
        return holder;
    }

    /**
     * Binds nothing, since onBindViewHolder only fills SearchResultFilterViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks each child view up once per inflated row, so rebinding a recycled row reuses these
     * references instead of searching the tree again.
     */
    public class SearchResultFilterViewHolder extends RecyclerView.ViewHolder {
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

        public SearchResultFilterViewHolder(View view) {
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

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 进行判断显示类型，来创建返回不同的View
        if (holder instanceof SearchResultFilterViewHolder) {
            // The click handler reads data.get(position) when tapped, using the position captured
            // at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BorrowStuffDetailActivity.class);
                    intent.putExtra("data", data.get(position));
                    mContext.startActivity(intent);

                }
            });
            ((SearchResultFilterViewHolder) holder).tvName.setText(data.get(position).getUser().getNickname());
            ((SearchResultFilterViewHolder) holder).rbPingfen.setRating(data.get(position).getUser().getLendScaleAVG());
            ((SearchResultFilterViewHolder) holder).tvPingFen.setText(StringUtil.double2String(data.get(position).getUser().getLendScaleAVG())+"（"+ data.get(position).getCommentCount()+"人评价）");
            // The rounded-corner radius is the _30dp dimension converted to pixels.
            if (options == null) {
                options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(mContext.getResources().getDimensionPixelOffset(R.dimen._30dp))) // 设置成圆角图片
                        .build();
            }
            // The avatar path from getAvatar80 is appended to a fixed base address.
            ImageLoader.getInstance().displayImage("http://www.lending-app.example" +data.get(position).getUser().getAvatar80(), ((SearchResultFilterViewHolder) holder).imvHead,options);

            ((SearchResultFilterViewHolder) holder).llImg.removeAllViews();
            // llImg was just emptied because a recycled holder still carries the previous row's
            // photo views; one ImageView per image preview is then appended in list order.
            for (StuffBean.ImagesEntity img : data.get(position).getImages()) {
                ImageView imv = createImageView(img.getPreview());

                ((SearchResultFilterViewHolder) holder).llImg.addView(imv);
            }
            ((SearchResultFilterViewHolder) holder).tvAddress.setText(data.get(position).getAddress());
            ((SearchResultFilterViewHolder) holder).stuffName.setText(data.get(position).getName());
            ((SearchResultFilterViewHolder) holder).tvPrice.setText("￥"+ data.get(position).getPrice()+"/"+ PriceModeEnum.getModeStr(data.get(position).getPriceMode()));
            ((SearchResultFilterViewHolder) holder).llTag.removeAllViews();
            ((SearchResultFilterViewHolder) holder).tvInfo.setText(data.get(position).getDescription());
            // llTag was cleared above for the same reason, and each tag name becomes a styled
            // TextView.
            for (TagBean tagBean : data.get(position).getTags()) {
                ((SearchResultFilterViewHolder) holder).llTag.addView(createTag(tagBean.getName()));
            }

        }
    }

    /**
     * Builds one tag chip with the tag_bg background, orange_red text and a 5dp right margin that
     * separates neighbouring chips.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(mContext);
        tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tag_bg));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, so the
        // size is not scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(mContext.getResources().getColor(R.color.orange_red));
        // Concatenating with "" turns a null name into the text "null".
        tv.setText(tag + "");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }

    @NonNull
    private ImageView createImageView(String path) {
        final ImageView imv = new ImageView(mContext);
        // The height matches llImg while the width waits for the bitmap; the left margin spaces
        // the photos apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);
        imv.setLayoutParams(params);
        ImageLoader.getInstance().loadImage("http://www.lending-app.example" + path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 按图片宽高比计算显示宽度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imv.getLayoutParams();
                // Width = bitmap width × _150dp in pixels ÷ bitmap height, which keeps the aspect
                // ratio at a 150dp display height. For example, an 800×600 bitmap with _150dp at
                // 450px gives 800 × 450 / 600 = 600px. Multiplying before dividing keeps integer
                // precision.
                layoutParams.width = loadedImage.getWidth() *mContext.getResources().getDimensionPixelOffset(R.dimen._150dp)/ loadedImage.getHeight();
                Log.i("======",layoutParams.width+"==="+layoutParams.height);
                imv.setLayoutParams(layoutParams);
                imv.setImageBitmap(loadedImage);
            }
        });
        return imv;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still yields one row, the footer alone.
        return data.size() + 1;
    }

}
