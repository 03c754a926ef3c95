/*
 * Shows a list of StuffBean listings in a RecyclerView and adds one extra footer row after the
 * last listing. The shared data list feeds everything: getItemCount adds one to its size,
 * getItemViewType marks the last position as the footer, and onBindViewHolder fills each item row
 * from the bean at that position. Clicks on a row, its images, the avatar and the chat icon start
 * other activities. The favourite icon goes through setSC, which calls the server and then updates
 * the bean, the icon and BorrowingFragment.instance. setData has to supply a list before the
 * RecyclerView asks for a count, since getItemCount reads data.size().
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.CommonViewPagerActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.fragment.BorrowingFragment;
import com.dornero.holder.FootViewHolder;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class HotAdapter extends RecyclerView.Adapter {

    /**
     * The footer is view type 0 and listing rows are view type 1. getItemViewType chooses between
     * them only by position.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;//normal
    /**
     * Shown while a favourite request is in flight, and dismissed on both the response and the
     * error callback.
     */
    private final LoadingDialog dialog;
    private Context context;
    private ArrayList<StuffBean> data;
    private DisplayImageOptions options;
    private final LayoutInflater mLayoutInflater;

    public HotAdapter(Context context) {
        this.context = context;
        dialog = new LoadingDialog(context);
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. Example: with 3 beans the count is 4, so
        // position 3 gives TYPE_FOOT and positions 0–2 give TYPE_NORMAL.
        int itemCount = getItemCount();
        return position + 1 == itemCount
                ? TYPE_FOOT
                : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // The footer view is inflated without a parent and tagged "foot", so it can be picked
            // out by its tag.
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else {
            holder = new HomeItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders and an empty list return here, so the footer view is never filled from a
        // bean.
        if (data.size() == 0 || data == null || !(holder instanceof HomeItemViewHolder)) {
            return;
        }
        final HomeItemViewHolder hold = (HomeItemViewHolder) holder;
        final StuffBean bean = data.get(position);
        // Opens the detail screen with the bean itself as "data" and the adapter position as a
        // string under "position".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BorrowStuffDetailActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("position",position+"");
                context.startActivity(intent);
            }
        });
        hold.tvName.setText(bean.getUser().getNickname());
        // A badge shows only when its status equals exactly 1. Any other value hides it. Both
        // branches set visibility because a recycled holder keeps the previous row's state.
        if (bean.getUser().getStudentStatus() == 1) {
            hold.iv_xuehao.setVisibility(View.VISIBLE);
        } else {
            hold.iv_xuehao.setVisibility(View.GONE);
        }
        if (bean.getUser().getZhimaStatus() == 1) {
            hold.iv_zhima.setVisibility(View.VISIBLE);
        } else {
            hold.iv_zhima.setVisibility(View.GONE);
        }
        hold.rbPingfen.setRating(bean.getUser().getBorrowScaleAVG());
        // The average score is formatted by StringUtil and followed by the comment count in
        // full-width parentheses.
        hold.tvPingFen.setText(StringUtil.double2String(bean.getUser().getBorrowScaleAVG()) + "（" + bean.getCommentCount() + "人评价）");


        // The avatar URL is a fixed host plus the user's relative avatar path.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(context).load("http://www.lending.example" +bean.getUser().getAvatar80()).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(hold.imvHead);
        // A recycled holder still holds the previous bean's image views, so they are removed
        // before new ones are added.
        hold.llImg.removeAllViews();

        // imgUrls collects the origin paths for the full-screen viewer, while each thumbnail is
        // built from the preview path of the image at the same index.
        final ArrayList<String> imgUrls = new ArrayList<>();
        for (StuffBean.ImagesEntity img : bean.getImages()) {
            imgUrls.add(img.getOrigin());
        }

        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imv = createImageView(bean.getImages().get(i));
            // The loop index is copied into a final so that each thumbnail's listener opens the
            // viewer at its own image.
            final int finalI = i;
            imv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonViewPagerActivity.class);
                    intent.putExtra("position", finalI);
                    intent.putExtra("netImageUrls", imgUrls);
                    context.startActivity(intent);
                }
            });
            ((HomeItemViewHolder) holder).llImg.addView(imv);
        }
        hold.tvAddress.setText(bean.getAddress());
        hold.stuffName.setText(bean.getName());
        // Price text is "￥", the price, "/", and the string that PriceModeEnum maps from the
        // bean's price mode.
        hold.tvPrice.setText("￥" + bean.getPrice() + "/" + PriceModeEnum.getModeStr(bean.getPriceMode()));
        hold.tvInfo.setText(bean.getDescription());


        // 头像
        ((HomeItemViewHolder) holder).imvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read from data at click time through the captured position, not
                // from the bean captured earlier.
                Intent intent = new Intent(context, HomepageActivity.class);
                //用户的id
                intent.putExtra("id", data.get(position).getUser().getId());
                context.startActivity(intent);
            }
        });
        // The argument is negated because setConllection(true) shows nsc. A favoured bean
        // therefore shows sc, and an unfavoured one shows nsc.
        setConllection(hold.iv_sc, !bean.isFavor());
        ((HomeItemViewHolder) holder).iv_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is only possible after the login check passes. The true flag is passed
                // into UserTools.isLogin along with the context.
                if (UserTools.isLogin(context, true)) {
                    setSC(bean, (HomeItemViewHolder) holder);
                }
            }
        });
        hold.iv_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserTools.isLogin(context, true)) {
                    // Opens a chat with the owner, passing the user id as a string plus the
                    // nickname and avatar path.
                    context.startActivity(new Intent(context, ChatActivity.class)
                            .putExtra("chatType", 1)
                            .putExtra("userId", bean.getUser().getId() + "")
                            .putExtra("username", bean.getUser().getNickname())
                            .putExtra("avatarPath", bean.getUser().getAvatar80()));
                }
            }
        });
    }

    /**
     * Toggles the favourite through a GET with the item id and access token. It calls the undo
     * endpoint (request code 1) when the bean is already favoured, and the do endpoint (request
     * code 0) otherwise.
     */
    private void setSC(final StuffBean bean, final HomeItemViewHolder holder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.getId() + "");
        params.put("acc_token", UserTools.getUser(context).getAcc_token() + "");
        // 收藏
        int requestCode;
        String url;
        if (bean.isFavor()) {
            url = "https://www.lending.example/api/favor/undo";
            requestCode = 1;
        } else {
            url = "https://www.lending.example/api/favor/do";
            requestCode = 0;
        }
        dialog.show();
        VolleyTool.get(url, params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                dialog.dismiss();
                BaseBean baseBean = (BaseBean) t;
                // A code of 0 or more counts as success. Any negative code only shows the server
                // message in a toast, and the bean stays unchanged.
                if (baseBean.getCode() >= 0) {
                    // These steps read the old flag before it is flipped. The icon call receives
                    // the old value, which shows the icon for the new state. The count is adjusted
                    // from the old flag, so favoured with 5 favours becomes 4.
                    setConllection(holder.iv_sc, bean.isFavor());
                    bean.setFavors(bean.isFavor() ? bean.getFavors() - 1 : bean.getFavors() + 1);
                    bean.setFavor(!bean.isFavor());
                    // This keeps BorrowingFragment's copy of the same item in step, when that
                    // instance exists.
                    if (BorrowingFragment.instance != null) {
                        BorrowingFragment.instance.changeFavor(bean.getId(), bean.isFavor());
                    }
                } else {
                    Toast.makeText(context, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                dialog.dismiss();
            }
        }, requestCode, BaseBean.class);
    }

    /**
     * true shows the nsc drawable and false shows the sc drawable. Callers pass the negation of
     * the favoured state.
     */
    private void setConllection(ImageView icon_sc, final boolean favor) {
        if (favor) {
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.nsc));
        } else {
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.sc));
        }
    }

    @NonNull
    private ImageView createImageView(final StuffBean.ImagesEntity imagesEntity) {
        final ImageView imv = new ImageView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The multiplication comes before the integer division, which keeps precision. Example: a
        // 400×300 image with _150dp resolving to 300 px gives 400*300/300 = 400 px. A height of 0
        // throws ArithmeticException.
        params.width = imagesEntity.getWidth() * context.getResources().getDimensionPixelOffset(R.dimen._150dp) / imagesEntity.getHeight();

        imv.setLayoutParams(params);
        // The thumbnail loads the preview path, not the origin path used by the viewer.
        ImageLoader.getInstance().displayImage("http://www.lending.example" + imagesEntity.getPreview(), imv);

        return imv;
    }

    /**
     * Builds a tag label with the tag_bg background, the small text size in raw pixels, orange_red
     * text and a 5dp right margin. A null tag shows as "null" through the string concatenation.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_bg));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(context.getResources().getColor(R.color.orange_red));
        tv.setText(tag + "");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, so an empty list still reports 1.
        return data.size() + 1;
    }

    /**
     * Caches the view lookups of home_item so that binding doesn't search the layout again.
     */
    private class HomeItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imvHead;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvPingFen;
        private TextView tvPrice;
        private TextView tvInfo;
        private RatingBar rbPingfen;
        private LinearLayout llImg;
        private TextView stuffName;
        private ImageView iv_sc;
        private ImageView iv_ly;
        private ImageView iv_zhima;
        private ImageView iv_xuehao;

        public HomeItemViewHolder(View view) {
            super(view);
            this.imvHead = ((ImageView) view.findViewById(R.id.imv_head));
            this.tvName = ((TextView) view.findViewById(R.id.addr_item_name));
            this.tvAddress = ((TextView) view.findViewById(R.id.addr_item_addr));
            this.tvPingFen = ((TextView) view.findViewById(R.id.tv_pingfen));
            this.tvPrice = ((TextView) view.findViewById(R.id.tv_price));
            this.tvInfo = ((TextView) view.findViewById(R.id.tv_info));
            this.rbPingfen = ((RatingBar) view.findViewById(R.id.rb_pingfen));
            this.llImg = ((LinearLayout) view.findViewById(R.id.ll_img));

            this.stuffName = ((TextView) view.findViewById(R.id.stuff_name));
            this.iv_sc = ((ImageView) view.findViewById(R.id.iv_sc));
            this.iv_ly = ((ImageView) view.findViewById(R.id.iv_ly));
            iv_zhima = (ImageView) view.findViewById(R.id.iv_zhima);
            iv_xuehao = (ImageView) view.findViewById(R.id.iv_xuehao);
        }
    }


    public ArrayList<StuffBean> getData() {
        return data;
    }

    public void setData(ArrayList<StuffBean> newData) {
        // The first call keeps the caller's list itself, and later calls append into that same
        // list. No notify call is made here.
        if (this.data == null) {
            this.data = newData;
        } else {
            this.data.addAll(this.data.size(), newData);
        }
    }

}
