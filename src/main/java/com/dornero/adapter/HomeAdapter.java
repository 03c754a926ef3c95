/*
 * Drives a RecyclerView home feed of borrowable items, framed by one header row and one load-more
 * footer row. The header shows a slide carousel with position dots, a row of category tags and a
 * "more" entry; each item row shows the owner, rating, preview images, price and tags. Callers
 * must call setData before the list is counted, and setHomeHead before the header binds, or the
 * header stays empty. Every clickable view starts another activity through the stored Context,
 * passing the relevant bean, id or URLs as intent extras.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.ActivitiesTagsActivity;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.CommonViewPagerActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.activity.NearWareActivity;
import com.dornero.activity.WebImageActivity;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.StuffBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UIHelper;
import com.dornero.view.MyHorizontalScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * Positions are laid out as header at 0, items at 1..n and footer at n+1, so item index is always
 * adapter position minus the header count.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference rather than copied, so callers that change this list must notify the
     * adapter themselves.
     */
    private ArrayList<StuffBean> data;

    /**
     * Only the value 1 is ever used for both counts; onBindViewHolder hard-codes the matching
     * "position - 1" offset.
     */
    private int headCount = 1;
    private int footCount = 1;
    private HomeHeadBean homeBean;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 2;
    /**
     * Index of the currently highlighted carousel dot, shared between header binding and the
     * page-change listener.
     */
    private int initPosition;
    /**
     * Built lazily on first item bind and reused for every avatar afterwards.
     */
    private DisplayImageOptions options;
    private ArrayList<HomeHeadBean.Tags> tags;

    public HomeAdapter(Context pContext) {
        context = pContext;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList pData) {
        data = pData;
    }

    public ArrayList<StuffBean> getData() {
        return data;
    }

    /**
     * Caches the tag list separately; bean must not be null, and the header binding later iterates
     * tags without a null check.
     */
    public void setHomeHead(HomeHeadBean bean) {
        this.homeBean = bean;
        tags = bean.getTags();
    }

    /**
     * Throws NullPointerException if setData has not been called yet.
     */
    private int getItemContentCount() {
        return data.size();
    }


    // header rows come first, footer rows after all data items
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getItemContentCount();
        // With 3 items, positions 0 to 4 exist: 0 is the header, 4 satisfies 4 >= 1 + 3 and is the
        // footer, and 1 to 3 are normal rows.
        return headCount != 0 && position < headCount ? TYPE_HEAD : footCount != 0 && position >= footCount + dataItemCount ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One extra slot each for header and footer, so an empty list still yields two rows.
        return data.size() + headCount + footCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // Inflating with a null parent means the root layout_* attributes of each layout are
            // not applied.
            View mView = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            // The tag lets other code identify the footer view by its tag.
            mView.setTag("foot");
            holder = new FootViewHolder(mView);
        } else if (viewType == TYPE_NORMAL) {
            View mView = mLayoutInflater.inflate(R.layout.home_item, null);
            holder = new HomeItemViewHolder(mView);
        } else if (viewType == TYPE_HEAD) {
            View view = mLayoutInflater.inflate(R.layout.home_item_head, null);
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomeItemViewHolder) {
            final HomeItemViewHolder hold = (HomeItemViewHolder) holder;
            // Subtracting one skips the header row; position 1 maps to data index 0.
            final StuffBean bean = data.get(position - 1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BorrowStuffDetailActivity.class);
                    intent.putExtra("data", bean);
                    context.startActivity(intent);
                }
            });
            hold.tvName.setText(bean.getUser().getNickname());

            hold.rbPingfen.setRating(bean.getUser().getLendScaleAVG());
            // Shows the average formatted by StringUtil followed by the comment count in
            // full-width parentheses.
            hold.tvPingFen.setText(StringUtil.double2String(bean.getUser().getLendScaleAVG()) + "（" + bean.getCommentCount() + "人评价）");
            if (options == null) {
                options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen._30dp))).build();
            }
            // Avatar paths are relative, so they are prefixed with the fixed server host before
            // loading.
            ImageLoader.getInstance().displayImage("http://www.api-host.example" + bean.getUser().getAvatar80(), hold.imvHead, options);

            // Holders are recycled, so image and tag views from a previous item are cleared before
            // adding new ones.
            hold.llImg.removeAllViews();
            // Full-size origin URLs are collected for the pager screen, while the inline
            // thumbnails load the smaller preview URLs.
            final ArrayList<String> imgUrls = new ArrayList<>();
            for (StuffBean.ImagesEntity img : bean.getImages()) {
                imgUrls.add(img.getOrigin());
            }
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageView imv = createImageView(bean.getImages().get(i));
                // Captured copy of the loop index so each thumbnail opens the pager at its own
                // image.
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
            // Price text is the yuan sign, the price, a slash and the label PriceModeEnum gives
            // for the price mode.
            hold.tvPrice.setText("￥" + bean.getPrice() + "/" + PriceModeEnum.getModeStr(bean.getPriceMode()));
            hold.tvInfo.setText(bean.getDescription());
            hold.llTag.removeAllViews();
            for (int i = 0; i < bean.getTags().size(); i++) {
                ((HomeItemViewHolder) holder).llTag.addView(createTag(bean.getTags().get(i).getName()));
            }

            ((HomeItemViewHolder) holder).imvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    // Reads the list at click time using the position captured at bind time, so
                    // the user id comes from whatever item then sits at that index.
                    intent.putExtra("id", data.get(position - 1).getUser().getId());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof HeadViewHolder) {
            final HeadViewHolder hol = (HeadViewHolder) holder;
            // Without a header bean the header row keeps whatever content its views already had.
            if (homeBean != null) {
                ((HeadViewHolder) holder).carouselPoints.removeAllViews();
                // One 15x15 px dot per slide, each after the first shifted 15 px left; disabled
                // means unselected in the dot background.
                for (int i = 0; i < homeBean.getSliedes().size(); i++) {
                    View view = new View(context);
                    view.setBackgroundResource(R.drawable.all_point);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                    if (i != 0) params.leftMargin = 15;
                    view.setEnabled(false);
                    view.setLayoutParams(params);
                    ((HeadViewHolder) holder).carouselPoints.addView(view);
                }
                // Rebinding resets the highlight to the first dot, matching the setCurrentItem(0)
                // at the end of this branch.
                initPosition = 0;
                if (((HeadViewHolder) holder).carouselPoints.getChildCount() > 0)
                    ((HeadViewHolder) holder).carouselPoints.getChildAt(initPosition).setEnabled(true);
                ((HeadViewHolder) holder).mHeadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        ((HeadViewHolder) holder).carouselPoints.getChildAt(initPosition).setEnabled(false);
                        ((HeadViewHolder) holder).carouselPoints.getChildAt(position).setEnabled(true);
                        initPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(context, homeBean.getSliedes());
                hol.mHeadViewPager.setAdapter(adapter);
                // Icon side is 9/75 of the screen width; on a 750 px screen that is 90 px.
                int width = (int) (UIHelper.getScreenWidth(context) * 9.0 / 75.0);
                hol.linearLayout.removeAllViews();

                for (int i = 0; i < tags.size(); i++) {
                    final HomeHeadBean.Tags tag = tags.get(i);
                    LinearLayout one = new LinearLayout(context);
                    // Each tag cell is 145/750 of the screen width, so five cells fill 725 px of a
                    // 750 px screen, the rest going to padding set in HeadViewHolder.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (UIHelper.getScreenWidth(context) * 145.0 / 750.0), LinearLayout.LayoutParams.WRAP_CONTENT);
                    one.setLayoutParams(params);
                    one.setOrientation(LinearLayout.VERTICAL);
                    one.setBackgroundResource(R.drawable.down_selector);
                    ImageView im = new ImageView(context);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
                    params1.gravity = Gravity.CENTER_HORIZONTAL;
                    im.setLayoutParams(params1);
                    ImageLoadUtil.loadImage(im, "http://www.api-host.example" + tags.get(i).getIcon(), R.mipmap.empty_photo);
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.gravity = Gravity.CENTER_HORIZONTAL;
                    params2.topMargin = UIHelper.dip2px(context, 5);
                    textView.setLayoutParams(params2);
                    textView.setText(tags.get(i).getName());

                    one.addView(im);
                    one.addView(textView);
                    // Opens the tag's activity list, passing the tag id and name.
                    one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("tagId", tag.getId());
                            intent.putExtra("name", tag.getName());
                            intent.setClass(context, ActivitiesTagsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    hol.linearLayout.addView(one);
                }
                hol.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, NearWareActivity.class);
                        context.startActivity(intent);
                    }
                });
                // Starts the carousel on the first slide so it agrees with the dot enabled above.
                hol.mHeadViewPager.setCurrentItem(0);
            }
        }

    }

    /**
     * Builds one tag chip with the tag background, small orange-red text and a right margin
     * separating it from the next chip.
     */
    private TextView createTag(String tag) {
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_bg));
        // The dimension is already in pixels, so the size is set with the pixel unit to avoid
        // scaling it again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(context.getResources().getColor(R.color.orange_red));
        // Concatenation with an empty string shows a null name as the text "null" instead of
        // throwing.
        tv.setText("" + tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }

    @NonNull
    private ImageView createImageView(StuffBean.ImagesEntity imagesEntity) {
        ImageView imv = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
        imv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Width scales with the image ratio against the 150dp height: an 800x600 image with 150dp
        // at 300 px gives 800*300/600 = 400 px; integer division truncates, and a height of 0
        // throws ArithmeticException.
        params.width = (imagesEntity.getWidth() * context.getResources().getDimensionPixelOffset(R.dimen._150dp)) / imagesEntity.getHeight();
        imv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage("http://www.api-host.example" + imagesEntity.getPreview(), imv);
        return imv;
    }


    /**
     * Pages the header slides, creating one ImageView per slide on demand.
     */
    private class ImageViewPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<HomeHeadBean.Slides> urls;

        public ImageViewPagerAdapter(Context pContext, ArrayList<HomeHeadBean.Slides> pUrls) {
            context = pContext;
            urls = pUrls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison
            // suffices.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page view that instantiateItem added, letting the pager release
            // off-screen slides.
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the slide thumbnail, showing the empty-photo placeholder until it arrives.
            ImageLoadUtil.loadImage(imageView, "http://www.api-host.example" + urls.get(position).getThumbnail(), R.mipmap.empty_photo);
            view.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebImageActivity.class);
                    // Opens the slide's link URL under the "urls" extra rather than the thumbnail.
                    intent.putExtra("urls", urls.get(position).getUrl());
                    context.startActivity(intent);
                }
            });
            return imageView;
        }
    }

    /**
     * Caches the item row's subviews from home_item so binding does not search the view tree each
     * time.
     */
    public class HomeItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imvHead;
        private TextView tvName;
        private TextView tvPingFen;
        private TextView tvAddress;
        private TextView tvPrice;
        private TextView tvInfo;
        private RatingBar rbPingfen;
        private LinearLayout llImg, llTag;
        private TextView stuffName;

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

    /**
     * Sizes the carousel and tag strip from the screen width once, when the holder is created.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private ViewPager mHeadViewPager;
        private LinearLayout carouselPoints, llDot, linearLayout;
        private ImageView imvDot;
        private View more;

        public HeadViewHolder(View itemView) {
            super(itemView);
            carouselPoints = (LinearLayout) itemView.findViewById(R.id.carousel_point);
            mHeadViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            // Carousel height is 6/15 of the screen width, 300 px on a 750 px screen; this
            // requires the pager's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (UIHelper.getScreenWidth(context) * 6) / 15);
            mHeadViewPager.setLayoutParams(layoutParams);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_img);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            // Splits the width left over by five tag cells: (750 - 145*5)/2 = 12 px on a 750 px
            // screen, and that value is reused for vertical padding.
            int padding = (UIHelper.getScreenWidth(context) - (int) (UIHelper.getScreenWidth(context) * 145.0 / 750.0) * 5) / 2;
            linearLayout.setPadding(padding, padding, padding, padding);
            // Strip height is 192/750 of the screen width, 192 px on a 750 px screen.
            params.height = UIHelper.getScreenWidth(context) * 192 / 750;
            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            more = itemView.findViewById(R.id.more);
            // The tag strip's direct parent must be a MyHorizontalScrollView, otherwise this cast
            // throws ClassCastException.
            final MyHorizontalScrollView scrollView = (MyHorizontalScrollView) linearLayout.getParent();
            scrollView.setOnScrollChangeListener(new MyHorizontalScrollView.OnScrollChangeListener() {
                @Override
                public void scrollChange(int l, int t, int oldl, int oldt) {
                    if (imvDot == null || llDot == null) return;
                    // Scroll offset as a fraction of the visible width, used to move a dot
                    // indicator proportionally.
                    double b = (double) l / (double) scrollView.getWidth();
                    imvDot.setX((int) ((llDot.getWidth() / 2 + context.getResources().getDimensionPixelOffset(R.dimen._6dp)) * b));
                }
            });
        }
    }


    /**
     * Needs no binding: the footer only shows the static load-more layout.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
