/*
 * Turns a list of home entities into rows of three kinds. Each item's runtime class picks a view
 * type, the type picks a holder, and the bind step casts to the matching holder and entity.
 * Category rows size four images to half the screen width and open category screens on tap. Normal
 * rows show one ware and open its product detail. Banner rows set up a looping ViewPager whose
 * five-second auto-advance timer lives in one subscription field shared by the whole adapter;
 * touches stop and restart it.
 */
package com.dornero.function.home.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.WareBean;
import com.dornero.function.home.ZoomOutPageTransformer;
import com.dornero.function.home.entity.HomeBaseEntity;
import com.dornero.function.home.entity.HomeCategoryEntity;
import com.dornero.function.home.entity.HomeChosenBannerEntity;
import com.dornero.function.home.entity.HomeNormalEntity;
import com.dornero.function.home.holder.HomeCategoryHolder;
import com.dornero.function.home.holder.HomeChosenBannerHolder;
import com.dornero.function.home.holder.HomeNormalHolder;
import com.dornero.function.home.view.HomeAllCategoryActivity;
import com.dornero.function.home.view.HomeCategoryDetailActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.ui.base.BaseAdapter;
import com.dornero.ui.base.BaseHolder;
import com.dornero.utils.ScreenKit;

import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeExclusiveAdapter extends BaseAdapter<HomeBaseEntity, BaseHolder> {

    /**
     * View type ids from getCustomViewType; an entity of no mapped class gets 0, for which
     * createCustomViewHolder returns null.
     */
    private static final int HOME_EXCLUSIVE_CHOSEN_BANNER = 1;
    private static final int HOME_EXCLUSIVE_CATEGORY = 2;
    private static final int HOME_EXCLUSIVE_HOT_BANNER = 3;
    private static final int HOME_EXCLUSIVE_NORMAL = 4;
    /**
     * Used for resources, screen metrics and routing, and cast to BaseActivity to tie the banner
     * timer to its lifecycle.
     */
    private Activity context;
    /**
     * One timer for the whole adapter. startAutoScroll only replaces it once it is null or
     * unsubscribed, so at most one banner auto-scrolls at a time.
     */
    private Subscription subscribe;

    public HomeExclusiveAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCustomViewType(int position) {
        HomeBaseEntity homeBaseEntity = getItem(position);
        // Checked by runtime class, so any other HomeBaseEntity subclass maps to 0.
        return homeBaseEntity instanceof HomeCategoryEntity ? HOME_EXCLUSIVE_CATEGORY
                : homeBaseEntity instanceof HomeNormalEntity ? HOME_EXCLUSIVE_NORMAL
                : homeBaseEntity instanceof HomeChosenBannerEntity ? HOME_EXCLUSIVE_CHOSEN_BANNER : 0;
    }

    @Override
    public BaseHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return viewType == HOME_EXCLUSIVE_CATEGORY
                ? new HomeCategoryHolder(parent, R.layout.item_home_exclusive_category)
                : viewType == HOME_EXCLUSIVE_NORMAL
                ? new HomeNormalHolder(parent, R.layout.item_home_exclusive_normal)
                : viewType == HOME_EXCLUSIVE_CHOSEN_BANNER
                ? new HomeChosenBannerHolder(parent, R.layout.item_home_exclusive_chosen_banner)
                : null;
    }

    @Override
    public void bindCustomViewHolder(BaseHolder baseHolder, int position) {
        HomeBaseEntity homeBaseEntity = getItem(position);
        // The casts below hold only because this type decides which holder createCustomViewHolder
        // built for this position.
        if (getCustomViewType(position) == HOME_EXCLUSIVE_CATEGORY) {
            bindCategoryView((HomeCategoryHolder) baseHolder, (HomeCategoryEntity) homeBaseEntity);
        } else if (getCustomViewType(position) == HOME_EXCLUSIVE_NORMAL) {
            // Subtracts every non-normal row in the whole list. For example, with [banner,
            // category, normal, normal], the normal rows get 0 and 1.
            bindNormalView((HomeNormalHolder) baseHolder, (HomeNormalEntity) homeBaseEntity, position - getAllExtraViewCount());
        } else if (getCustomViewType(position) == HOME_EXCLUSIVE_CHOSEN_BANNER) {
            bindChosenBannerView((HomeChosenBannerHolder) baseHolder, (HomeChosenBannerEntity) homeBaseEntity);
        }

    }

    private void bindChosenBannerView(final HomeChosenBannerHolder holder, HomeChosenBannerEntity item) {
        final HomeChosenBannerAdapter adapter = new HomeChosenBannerAdapter(context, item.getSlides());
        ViewGroup.LayoutParams layoutParams = holder.mVpItemBanner.getLayoutParams();
        // Half of the width left after 40dp on each side. For example, a 1080px screen where 40dp
        // is 120px gives (1080 - 240) / 2 = 420px.
        layoutParams.height = (ScreenKit.getScreenWidth(context) - ScreenKit.dp2px(context, 40) * 2) / 2;
        holder.mVpItemBanner.setLayoutParams(layoutParams);
        // Keeps three pages alive on each side of the current one, so neighbouring slides are
        // already laid out while they show scaled down.
        holder.mVpItemBanner.setOffscreenPageLimit(3);
        holder.mVpItemBanner.setAdapter(adapter);
        holder.mVpItemBanner.setPageTransformer(true, new ZoomOutPageTransformer());
        holder.mVpItemBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move stop the timer so it does not page under the finger; up and cancel
                // restart it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll(holder, adapter);
                        break;
                }
               // Returning false leaves the event to the ViewPager, so swiping still works.
               return false;
            }
        });
        // Start in the middle so the banner can loop in both directions
        holder.mVpItemBanner.setCurrentItem(Integer.MAX_VALUE / 2);
        // The pager and its adapter are set up even without slides, but the timer only starts when
        // the slide list is non-null.
        if (item.getSlides() != null) {
            startAutoScroll(holder, adapter);
        }
    }

    private void startAutoScroll(final HomeChosenBannerHolder holder, final HomeChosenBannerAdapter adapter) {
        if (subscribe == null || subscribe.isUnsubscribed()) {
            // The first tick comes after five seconds, then one every five. bindToLifecycle ends
            // the stream with the activity, and ticks are moved to the main thread because they
            // change views.
            subscribe = Observable.interval(5, 5, TimeUnit.SECONDS)
                    .compose(((BaseActivity) context).<Long>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            int currentIndex = holder.mVpItemBanner.getCurrentItem();
                            ++currentIndex;
                            // The next index wraps to page 0 without animation. For example, with
                            // count 10 and current item 9, the next index is 10, so the pager
                            // jumps to 0; any other step scrolls smoothly.
                            if (currentIndex == adapter.getCount()) {
                                holder.mVpItemBanner.setCurrentItem(0);
                            } else {
                                holder.mVpItemBanner.setCurrentItem(currentIndex, true);
                            }

                        }
                    });
        }
    }

    private void stopAutoScroll() {
        // After unsubscribe the field stays non-null, and startAutoScroll's isUnsubscribed check
        // lets it build a fresh timer.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private void bindNormalView(HomeNormalHolder baseHolder,
                                HomeNormalEntity item, int position) {
        // position is the index among normal rows. Row 0 shows the stub, row 1 hides it but keeps
        // its space, and later rows remove it from layout.
        if (position == 1) {
            baseHolder.mHomeRlStub.setVisibility(View.INVISIBLE);
        } else if (position > 1) {
            baseHolder.mHomeRlStub.setVisibility(View.GONE);
        } else {
            baseHolder.mHomeRlStub.setVisibility(View.VISIBLE);
        }

        final WareBean wareBean = item.getWareBean();
        baseHolder.mHomeItemTitle.setText(wareBean.getName());
        // The price is turned into a string and put into the per-day price resource format.
        baseHolder.mHomeItemPrice.setText(String.format(context.getString(R.string.stub_price_per_day), "" + wareBean.getPrice()));
        baseHolder.mHomeItemDesc.setText(wareBean.getDescription());
        // Only the first image's preview is loaded, appended to the media host. getImages() must
        // not be null.
        if (wareBean.getImages().size() > 0) {
            ILFactory.getLoader().loadNet(baseHolder.mHomeItemPic,
                    "http://media-host.example" + wareBean.getImages().get(0).getPreview()
                    , ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        }

        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ware id goes to the product detail screen under the key "id".
                Router.newIntent(context).to(ProductDetailActivity.class)
                        .putString("id", wareBean.getId()).launch();
            }
        });


    }

    private void bindCategoryView(HomeCategoryHolder baseHolder, final HomeCategoryEntity item) {
        int screenWidth = ScreenKit.getScreenWidth(context);
        // Two images per row with 3dp between them. For example, 1080px and a 9px gap give (1080 -
        // 9) / 2 = 535px after integer division.
        int width = (screenWidth - ScreenKit.dp2px(context, 3)) / 2;
        // Indexes 0 to 3 are resized directly, so the holder must have at least four image views.
        ViewGroup.LayoutParams params = baseHolder.mExtCateImages[0].getLayoutParams();
        params.width = width;
        baseHolder.mExtCateImages[0].setLayoutParams(params);
        params = baseHolder.mExtCateImages[1].getLayoutParams();
        params.width = width;
        baseHolder.mExtCateImages[1].setLayoutParams(params);
        params = baseHolder.mExtCateImages[2].getLayoutParams();
        params.width = width;
        baseHolder.mExtCateImages[2].setLayoutParams(params);
        params = baseHolder.mExtCateImages[3].getLayoutParams();
        params.width = width;
        baseHolder.mExtCateImages[3].setLayoutParams(params);
        baseHolder.mHomeCategoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(HomeAllCategoryActivity.class).launch();
            }
        });

        // finalI copies the loop index for the click listener. The same index reads ids, contents
        // and headResIds, so each array must be at least as long as mExtCateImages.
        for (int i = 0; i < baseHolder.mExtCateImages.length; i++) {
            final int finalI = i;
            baseHolder.mExtCateImages[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context).to(HomeCategoryDetailActivity.class)
                            .putString("sceneId", item.getIds()[finalI])
                            .putString("content", item.getContents()[finalI])
                            .putInt("headResId", item.getHeadResIds()[finalI])
                            .launch();
                }
            });
        }

    }

    /**
     * Scans the whole list on each call. It runs once per normal-row bind, so each bind costs time
     * in proportion to the item count.
     */
    private int getAllExtraViewCount() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getCustomViewType(i) != HOME_EXCLUSIVE_NORMAL) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Normal rows take one span, and every other row type takes two.
     */
    public int getSpanSizeLookUp(int position) {
        return getCustomViewType(position) == HOME_EXCLUSIVE_NORMAL ? 1 : 2;
    }

    /**
     * Binds a pager and its MagicIndicator from an item view through KnifeKit.
     */
    public class BannerHotViewHolder {
        @BindView(R.id.vp_banner)
        ViewPager mVpBanner;
        @BindView(R.id.indicator_banner)
        MagicIndicator mIndicatorBanner;

        public BannerHotViewHolder(View itemView) {
            KnifeKit.bind(this, itemView);
        }
    }
}
