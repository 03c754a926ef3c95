/*
 * Feeds a RecyclerView with a list of lendable items, each shown as a card with owner badges,
 * rating, a photo strip, price and description, followed by one footer row for loading more. Pages
 * of data are appended through setData, and getItemCount reports one more than the list size so
 * the last position is the footer. Taps on a card, a photo or the message icon open the detail,
 * image pager or chat screens. A tap on the favorite icon sends a favor or unfavor request, and
 * its response updates the bean, the icon and the borrowing fragment. Photos load asynchronously
 * and are widened to keep their aspect ratio at a fixed row height.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.CommonViewPagerActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.fragment.BorrowingFragment;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NearbyAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Shown while a favorite request is in flight and dismissed in both the success and error
     * callbacks.
     */
    private final LoadingDialog dialog;
    /**
     * Inflates from the application context rather than from the Context passed to the
     * constructor.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until the first setData call; getItemCount calls size() on it without a null
     * check, so it must be set before the RecyclerView asks for the count.
     */
    private ArrayList<StuffBean> data;
    private Context context;

    private DisplayImageOptions options;

    public NearbyAdapter(Context pContext) {
        super();
        context = pContext;
        dialog = new LoadingDialog(pContext);
        mLayoutInflater = LayoutInflater
                .from(MojoyApp.getInstance()
                        .getApplicationContext());
    }

    /**
     * The first call keeps the passed list itself, and later calls append to it. For example, 10
     * items and then 10 more give 20 items, with the footer at position 20. No notify call is made
     * here, so the caller must refresh the view.
     */
    public void setData(ArrayList data) {
        if (this.data == null) {
            this.data = data;
        } else {
            // Inserting at index size() is the same as appending after the existing items.
            final int bookCount = this.data.size();
            this.data.addAll(bookCount, data);
        }
    }

    public ArrayList<StuffBean> getData() {
        return data;
    }

    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        int ret;
        // The last position is the footer. With 5 items the count is 6, so position 5 is TYPE_FOOT
        // and positions 0 to 4 are TYPE_NORMAL.
        if (position + 1 == getItemCount()) {
            ret = TYPE_FOOT;
        } else {
            ret = TYPE_NORMAL;
        }
        return ret;
    }
    /**
     * Wraps the inflated load_more_footer layout; it binds no fields.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size()+1;
    }

    /**
     * Caches the child views of the hot_ware_item layout so binding doesn't look them up again.
     */
    public class HomeItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imvHead;
        private ImageView iv_zhima;
        private ImageView iv_xuehao;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvPingFen;
        private TextView tvPrice;
        private TextView tvInfo;
        private TextView stuffName;
        private RatingBar rbPingfen;
        private LinearLayout llImg;
        private LinearLayout llTag;
        private ImageView iv_sc;
        private ImageView iv_ly;
        public HomeItemViewHolder(View view) {
            super(view);
            imvHead = (ImageView) view.findViewById(R.id.imv_head);
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            tvAddress = (TextView) view.findViewById(R.id.addr_item_addr);
            tvPingFen = (TextView) view.findViewById(R.id.tv_pingfen);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            rbPingfen= (RatingBar) view.findViewById(R.id.rb_pingfen);
            llImg= (LinearLayout) view.findViewById(R.id.ll_img);
            stuffName= (TextView) view.findViewById(R.id.stuff_name);
            iv_sc= (ImageView) view.findViewById(R.id.iv_sc);
            iv_ly= (ImageView) view.findViewById(R.id.iv_ly);
            iv_zhima= (ImageView) view.findViewById(R.id.iv_zhima);
            iv_xuehao= (ImageView) view.findViewById(R.id.iv_xuehao);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type that getItemViewType never returns.
        RecyclerView.ViewHolder ret = null;
        if (viewType == TYPE_FOOT) {
            View foot = mLayoutInflater
                    .inflate(R.layout.load_more_footer, null);
            foot.setTag("foot");
            ret = new FootViewHolder(foot);
        } else if (viewType == TYPE_NORMAL) {
            View layout = mLayoutInflater.inflate(R.layout.hot_ware_item, null);
            ret = new HomeItemViewHolder(layout);
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding stops here when the list is empty. The footer holder also ends up doing nothing,
        // because it is not a HomeItemViewHolder.
        if (data.size() == 0 || data == null) {
            return;
        }
        if (holder instanceof HomeItemViewHolder) {
            final HomeItemViewHolder hold = (HomeItemViewHolder) holder;
            // The item is read at the holder's layout position, while the click handler sends the
            // position argument as a String extra.
            final StuffBean bean = data.get(holder.getLayoutPosition());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, BorrowStuffDetailActivity.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("position",position+"");
                    context.startActivity(intent);
                }
            });
            // Each badge is visible only when its status equals 1 and is removed from the layout
            // otherwise.
            if(bean.getUser().getStudentStatus()==1)hold.iv_xuehao.setVisibility(View.VISIBLE);else hold.iv_xuehao.setVisibility(View.GONE);
            if(bean.getUser().getZhimaStatus()==1)hold.iv_zhima.setVisibility(View.VISIBLE);else hold.iv_zhima.setVisibility(View.GONE);
            hold.tvName.setText(bean.getUser().getNickname());

            //评分处理
            hold.rbPingfen.setRating(bean.getUser().getBorrowScaleAVG());
            Log.e("TAG","data:"+bean.getUser().getLendScale());
            // Shows the average score followed by the commenter count in full-width parentheses.
            hold.tvPingFen.setText(StringUtil.double2String(bean.getUser().getBorrowScaleAVG())+"（"+bean.getCommentCount()+"人评价）");
            Glide.with(context).load("http://www.app-host.example"+bean.getUser().getAvatar80()).diskCacheStrategy(DiskCacheStrategy.ALL).into(hold.imvHead);

            // Holders are recycled, so photo views left from the previously bound item must be
            // cleared first, or they would pile up.
            hold.llImg.removeAllViews();
            // Collects the origin paths so the pager receives the full list together with the
            // tapped index.
            final ArrayList<String> imgUrls=new ArrayList<>();
            for (StuffBean.ImagesEntity img : bean.getImages()) {
                imgUrls.add(img.getOrigin());
            }
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageView imv=createImageView(imgUrls.get(i));
                // Gives the anonymous listener a final copy of the loop index.
                final int finalI = i;
                imv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,CommonViewPagerActivity.class);
                        intent.putExtra("position", finalI);
                        intent.putExtra("netImageUrls", imgUrls);
                        context.startActivity(intent);
                    }
                });
                ((HomeItemViewHolder)holder).llImg.addView(imv);
            }
            hold.tvAddress.setText(bean.getAddress());
            hold.stuffName.setText(bean.getName());
            // Builds text of the form "￥price/mode", with the mode label taken from PriceModeEnum.
            hold.tvPrice.setText("￥"+bean.getPrice()+"/"+ PriceModeEnum.getModeStr(bean.getPriceMode()));
            hold.tvInfo.setText(bean.getDescription());

            //收藏功能
            setConllection(hold.iv_sc, !bean.isFavor());
            // A favorite toggle runs only after the login check passes; isLogin is called with
            // true as its second argument.
            hold.iv_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserTools.isLogin(context,true)) {
                        setSC(bean, ((HomeItemViewHolder) holder).iv_sc);
                    }
                }
            });
            hold.iv_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserTools.isLogin(context,true)) {
                        // Opens a chat with the item owner and passes the owner's id, nickname and
                        // avatar path.
                        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatType", 1).putExtra("userId",bean.getUser().getId()+"").putExtra("username",bean.getUser().getNickname()).putExtra("avatarPath",bean.getUser().getAvatar80()));
                    }
                }
            });
        }
    }

    /**
     * Picks the undo endpoint when the item is already a favorite and the do endpoint otherwise,
     * and passes request code 1 or 0 to match. For example, a favored item with 3 favors ends with
     * the icon set to nsc, 2 favors and isFavor false.
     */
    private void setSC(final StuffBean bean, final ImageView icon_sc) {
        HashMap<String,String> params=new HashMap<>();
        params.put("id",bean.getId()+"");
        params.put("acc_token",UserTools.getUser(context).getAcc_token()+"");
        String url;
        int code;
        if (bean.isFavor()) {
            url="http://www.app-host.example/api/favor/undo";
            code=1;
        }else{
            url="http://www.app-host.example/api/favor/do";
            code=0;
        }
        // Blocks further taps with the dialog until one of the two callbacks dismisses it.
        dialog.show();
        VolleyTool.get(url, params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T pResponse, int requestCode) {
                dialog.dismiss();
                BaseBean data = (BaseBean) pResponse;
                if (data.getCode() >= 0) {
                    // The icon must be set from the old favor state before the toggle two lines
                    // below. Passing the old state has the same effect as passing the negation of
                    // the new state.
                    setConllection(icon_sc,bean.isFavor());
                    bean.setFavors(bean.isFavor()?bean.getFavors()-1:bean.getFavors()+1);
                    bean.setFavor(!bean.isFavor());
                    // The static fragment reference may be null, so it is checked before it is
                    // told about the new favor state.
                    if(BorrowingFragment.instance != null) {
                        BorrowingFragment.instance.changeFavor(bean.getId(),bean.isFavor());
                    }
                } else {
                    // A negative result code leaves the bean and the icon unchanged and shows the
                    // server's message.
                    Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError pError, int requestCode) {
                dialog.dismiss();
            }
        }, code, BaseBean.class);
    }
    /**
     * true shows nsc and false shows sc. Both callers pass the negation of the favored state, so a
     * favored item shows sc.
     */
    private void setConllection(ImageView icon_sc,boolean isSelect) {
        if (isSelect){
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.nsc));
        }else{
            icon_sc.setImageDrawable(context.getResources().getDrawable(R.drawable.sc));
        }
    }

    /**
     * Builds a wrap-sized tag label with the tag_bg background, orange-red text and a right margin
     * of _5dp.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_bg));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is applied as is.
        tv.setTextSize(0,context.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(context.getResources().getColor(R.color.orange_red));
        tv.setText(""+tag);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,context.getResources().getDimensionPixelOffset(R.dimen._5dp),0);
        tv.setLayoutParams(params);
        return tv;
    }

    @NonNull
    private ImageView createImageView(String s) {
        final ImageView imv = new ImageView(context);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor),0,0,0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);
        imv.setLayoutParams(params);
        ImageLoader.getInstance().loadImage("http://www.app-host.example" + s, new SimpleImageLoadingListener(){

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imv.getLayoutParams();
                int imgWidth = loadedImage.getWidth();
                int imgHeight = loadedImage.getHeight();
                int rowHeight=context.getResources().getDimensionPixelOffset(R.dimen._150dp);//图片显示区域高度
                // Scales the width to keep the aspect ratio, multiplying before the integer
                // division. For example, an 800x600 image in a 450 px row gets 800*450/600 = 600
                // px.
                layoutParams.width=imgWidth*rowHeight/imgHeight;
                Log.i("======",layoutParams.width + "===" + layoutParams.height);
                // Setting the params again makes the view lay out with the new width before the
                // bitmap is shown.
                imv.setLayoutParams(layoutParams);
                imv.setImageBitmap(loadedImage);
            }
        });
        return imv;
    }
}
