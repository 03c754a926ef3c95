/*
 * Renders a list of StuffBean items as RecyclerView rows showing the owner's name, average lend
 * rating with comment count, verification badges, round avatar, a horizontal strip of item photos,
 * tags, price, address and description. A row click opens the item detail and a photo opens an
 * image pager at its index. The avatar opens the owner's homepage, and the message icon opens a
 * chat after a login check. The favorite icon calls setSC, which shows the shared LoadingDialog
 * and sends a do or undo request. On success setSC flips the icon, count and flag on the bean and
 * tells BorrowingFragment.instance.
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
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.CommonViewPagerActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.TagBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.fragment.BorrowingFragment;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class BorrowingAdapter extends RefreshAdapter<StuffBean> {
    /**
     * Built lazily on the first bind and then reused for every avatar, so the rounded-corner
     * displayer is created once per adapter.
     */
    private DisplayImageOptions options;
    /**
     * One dialog for the whole adapter, created from the constructor's context; setSC shows it
     * before each favorite request and both callbacks dismiss it.
     */
    private final LoadingDialog dialog;

    public BorrowingAdapter(ArrayList<StuffBean> data, Context context ) {
        super(data);
        dialog = new LoadingDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the root layout params from
        // borrowing_item.
        return new BorrowingViewHolder(LayoutInflater.from(context).inflate(R.layout.borrowing_item, null));
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, final int position) {
        // Every binding step below runs only for BorrowingViewHolder; any other holder type is
        // left untouched.
        if (holder instanceof BorrowingViewHolder) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BorrowStuffDetailActivity.class);
                    // Passes the whole StuffBean as the "data" extra, so the bean must be
                    // Serializable or Parcelable to fit in the Intent.
                    intent.putExtra("data", data.get(position));
                    context.startActivity(intent);
                }
            });

            ((BorrowingViewHolder) holder).tvName.setText(data.get(position).getUser().getNickname());
            ((BorrowingViewHolder) holder).rbPingfen.setRating(data.get(position).getUser().getLendScaleAVG());
            ((BorrowingViewHolder) holder).tvPingFen.setText(StringUtil.double2String(data.get(position).getUser().getLendScaleAVG()) + "（" + data.get(position).getCommentCount() + "人评价）");
            ((BorrowingViewHolder) holder).iv_xuehao.setVisibility(data.get(position).getUser().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
            ((BorrowingViewHolder) holder).iv_zhima.setVisibility(data.get(position).getUser().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
            if (options == null)
                options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp))).build();
            // The avatar path from the bean is appended to the fixed host, and the shared options
            // give it rounded corners.
            ImageLoader.getInstance().displayImage("http://www.lendhub.example" + data.get(position).getUser().getAvatar80(), ((BorrowingViewHolder) holder).imvHead, options);
            ((BorrowingViewHolder) holder).llImg.removeAllViews();
            // Full-size origin URLs are collected before the loop so that each photo's click can
            // hand the whole list to the pager.
            final ArrayList<String> imgUrls = new ArrayList<>();
            for (StuffBean.ImagesEntity img : data.get(position).getImages()) {
                imgUrls.add(img.getOrigin());
            }
            // imgUrls was built from getImages() in the same order, so index i picks the matching
            // ImagesEntity for sizing.
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageView imv = createImageView(data.get(position).getImages().get(i));
                // Copied into a final local so the anonymous listener captures this photo's index
                // as the pager's start position.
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
                ((BorrowingViewHolder) holder).llImg.addView(imv);
            }
            //设置地址
            ((BorrowingViewHolder) holder).tvAddress.setText(data.get(position).
                    getAddress());
            ((BorrowingViewHolder) holder).stuffName.setText(data.get(position).
                    getName());
            ((BorrowingViewHolder) holder).tvPrice.setText("￥" + data.get(position).
                    getPrice() + "/" + PriceModeEnum.getModeStr(data.get(position).getPriceMode()));
            ((BorrowingViewHolder) holder).llTag.removeAllViews();
            ((BorrowingViewHolder) holder).tvInfo.setText(data.get(position).getDescription());

            for (TagBean s : data.get(position).getTags()) {
                ((BorrowingViewHolder) holder).llTag.addView(createTag(s.getName()));
            }

            //跳转至用户主页
            ((BorrowingViewHolder) holder).imvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HomepageActivity.class);

                    intent.putExtra("id", data.get(position).getUser().getId());
                    context.startActivity(intent);
                }
            });
            //收藏
            setConllection(((BorrowingViewHolder) holder).iv_sc, !data.get(position).isFavor());
            ((BorrowingViewHolder) holder).iv_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's starting look was set just above from the negated favor flag; a
                    // tap hands this row's bean and icon to setSC only when UserTools.isLogin
                    // returns true.
                    if (UserTools.isLogin(context, true))
                        setSC(data.get(position),((BorrowingViewHolder) holder).iv_sc);
                }
            });
            ((BorrowingViewHolder) holder).iv_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserTools.isLogin(context, true)){
                        // The chat screen gets chatType 1, the owner's id converted to a string,
                        // the nickname and the avatar path as stored on the bean.
                        context.startActivity(new Intent(context, ChatActivity.class)
                        .putExtra("chatType", 1)
                        .putExtra("userId", "" + data.get(position).getUser().getId())
                        .putExtra("username", data.get(position).getUser().getNickname())
                        .putExtra("avatarPath", data.get(position).getUser().getAvatar80()));
                    }
                }
            });
        }
    }

    /**
     * Toggles one item's favorite state on the server, with the bean's current isFavor picking the
     * endpoint. Local state changes only on a success response, so a failed or rejected request
     * leaves the icon, count and flag as they were.
     */
    private void setSC(final StuffBean bean, final ImageView icon_sc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.getId() + "");
        // The token is joined with an empty string, so a null token is sent as the text null
        // instead of being left out.
        params.put("acc_token", UserTools.getUser(context).getAcc_token() + "");
        String url;
        int code;
        // A favored item sends the undo request with code 1, an unfavored one the do request with
        // code 0; the code goes to VolleyTool as the request code.
        if(bean.isFavor()){
            url = "http://www.lendhub.example/api/favor/undo";
            code = 1;
        } else {
            url = "http://www.lendhub.example/api/favor/do";
            code = 0;
        }
        dialog.show();
        VolleyTool.get(url, params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                dialog.dismiss();
                BaseBean baseBean = (BaseBean)t;
                // A non-negative code counts as success; a negative one only shows the server's
                // message.
                if(baseBean.getCode() >= 0){
                    // Order matters: the icon and the count read the old flag before it is
                    // flipped. Undoing a favor with 5 favors passes true (nsc drawable), sets
                    // favors to 4, then sets the flag to false.
                    setConllection(icon_sc,bean.isFavor());
                    bean.setFavors(bean.isFavor() ? bean.getFavors() -1 : bean.getFavors() + 1);
                    bean.setFavor(!bean.isFavor());
                    // The fragment's static instance is null-checked, so it only hears of the
                    // change while it is set.
                    if(BorrowingFragment.instance != null)
                        BorrowingFragment.instance.changeFavor(bean.getId(),bean.isFavor());
                } else {
                    Toast.makeText(context, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                // On a network error only the dialog closes; the bean and the icon keep their
                // previous state and no message is shown.
                dialog.dismiss();
            }
        }, code, BaseBean.class );
    }

    /**
     * Callers pass the negation of the favored state. An unfavored item gets selected true and the
     * nsc drawable; a favored one gets sc.
     */
    private void setConllection(ImageView icon_sc,boolean selected) {
        if (selected)
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.nsc));
        else
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.sc));
    }

    /**
     * Builds one tag chip with the tag_bg background, orange-red text and a 5dp right margin that
     * spaces the chips apart. The small text size is applied in raw pixels because
     * getDimensionPixelSize has already converted it. A null name shows as the text null because
     * of the string concatenation.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_bg));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(context.getResources().getColor(R.color.orange_red));
        tv.setText("" + tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }


    /**
     * Creates one photo for the horizontal strip with a left margin and FIT_XY scaling. Its width
     * is scaled from the image's own size so it keeps its aspect ratio at the fixed row height,
     * and loading of its origin URL starts right away.
     */
    @NonNull
    private ImageView createImageView(StuffBean.ImagesEntity  imagesEntity) {
        ImageView imv = new ImageView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);
        // keep the image's aspect ratio at a fixed row height
        int height=context.getResources().getDimensionPixelOffset(R.dimen._150dp);
        // Uses integer arithmetic with the multiplication first, so the ratio is not cut to a
        // whole number. With a 450 px row and an 800×600 image the width is 450*800/600 = 600 px,
        // and an image height of 0 throws ArithmeticException.
        int width=height*imagesEntity.getWidth()/imagesEntity.getHeight();
        params.width=width;
        imv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage("http://www.lendhub.example" + imagesEntity.getOrigin(), imv);
        return imv;

    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    public class BorrowingViewHolder extends RecyclerView.ViewHolder {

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
        private ImageView iv_sc;
        private ImageView iv_ly;
        private ImageView iv_zhima;
        private ImageView iv_xuehao;


        public BorrowingViewHolder(View view) {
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
            iv_sc = (ImageView) view.findViewById(R.id.iv_sc);
            iv_ly = (ImageView) view.findViewById(R.id.iv_ly);
            iv_zhima = (ImageView) view.findViewById(R.id.iv_zhima);
            iv_xuehao= (ImageView) view.findViewById(R.id.iv_xuehao);
        }
    }
}
