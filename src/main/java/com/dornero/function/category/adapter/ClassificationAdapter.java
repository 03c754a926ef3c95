/*
 * Drives the mixed-type list on the item classification page. Each entry is a subclass of
 * ClassificationBaseEntity. getCustomViewType maps it to an integer, and that integer picks both
 * the holder layout in createCustomViewHolder and the bind routine in bindCustomViewHolder.
 * Binding fills text and loads images from a fixed host prefix joined with the entity's image
 * path. It also attaches click listeners that navigate through Router, using the adapter's context
 * cast to Activity. getSpanSizeLookUp reuses the same view type to give category cells one span
 * and every other row three.
 */
package com.dornero.function.category.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.function.category.entity.ClassificationBannerEntity;
import com.dornero.function.category.entity.ClassificationBaseEntity;
import com.dornero.function.category.entity.ClassificationCategoryEntity;
import com.dornero.function.category.entity.ClassificationNormalEntity;
import com.dornero.function.category.entity.ClassificationNormalStubEntity;
import com.dornero.function.category.holder.ClassificationBannerHolder;
import com.dornero.function.category.holder.ClassificationCategoryHolder;
import com.dornero.function.category.holder.ClassificationNormalHolder;
import com.dornero.function.category.holder.ClassificationNormalStubHolder;
import com.dornero.function.category.view.ClassificationDetailActivity;
import com.dornero.function.home.view.HomeCategoryDetailActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.ui.base.BaseAdapter;
import com.dornero.ui.base.BaseHolder;
import com.dornero.utils.BannerUrlKit;
import com.dornero.utils.JsonToMapKit;
import com.dornero.utils.StubStringKit;
import com.dornero.utils.ToastKit;

import java.util.Map;

/**
 * 物品分类页面
 */
public class ClassificationAdapter extends BaseAdapter<ClassificationBaseEntity, BaseHolder> {


    /**
     * View-type codes for the four entity kinds. They must stay distinct and nonzero, because 0 is
     * returned for unrecognised entities.
     */
    private static final int CLASSIFICATION_BANNER = 1;
    private static final int CLASSIFICATION_CATEGORY = 2;
    private static final int CLASSIFICATION_NORMAL = 3;

    public ClassificationAdapter(Activity context) {
        super(context);
    }

    private static final int CLASSIFICATION_NORMAL_STUB = 4;

    @Override
    public int getCustomViewType(int position) {
        // Types are tested by instanceof in a fixed order, so an entity that matches none of the
        // four classes gets 0.
        ClassificationBaseEntity item = getItem(position);

        if (item instanceof ClassificationBannerEntity) {
            return CLASSIFICATION_BANNER;
        } else if (item instanceof ClassificationCategoryEntity) {
            return CLASSIFICATION_CATEGORY;
        } else if (item instanceof ClassificationNormalEntity) {
            return CLASSIFICATION_NORMAL;
        } else if (item instanceof ClassificationNormalStubEntity) {
            return CLASSIFICATION_NORMAL_STUB;
        }
        return 0;
    }

    @Override
    public BaseHolder createCustomViewHolder(ViewGroup parent, int customViewType) {
        // Nested ternaries map each code to a holder and its layout. Code 0, or any other unknown
        // code, yields a null holder.
        return customViewType == CLASSIFICATION_CATEGORY ? new ClassificationCategoryHolder(parent, R.layout.item_classification_category) :
                customViewType == CLASSIFICATION_NORMAL ? new ClassificationNormalHolder(parent, R.layout.item_classification_normal) :
                        customViewType == CLASSIFICATION_BANNER ? new ClassificationBannerHolder(parent, R.layout.item_classification_banner) :
                                customViewType == CLASSIFICATION_NORMAL_STUB ? new ClassificationNormalStubHolder(parent, R.layout.item_classification_normal_stub) : null;

    }

    @Override
    public void bindCustomViewHolder(BaseHolder holder, int position) {
        // The view type is recomputed for every comparison. The casts below hold because that type
        // was derived by instanceof on this same item.
        ClassificationBaseEntity item = getItem(position);

        if (getCustomViewType(position) == CLASSIFICATION_CATEGORY) {
            bindCategoryView((ClassificationCategoryHolder) holder, (ClassificationCategoryEntity) item);
        } else if (getCustomViewType(position) == CLASSIFICATION_NORMAL) {
            bindNormalView((ClassificationNormalHolder) holder, (ClassificationNormalEntity) item);
        } else if (getCustomViewType(position) == CLASSIFICATION_BANNER) {
            bindBannerView((ClassificationBannerHolder) holder, (ClassificationBannerEntity) item);
        }else if(getCustomViewType(position) == CLASSIFICATION_NORMAL_STUB){
            bindNormalStubView((ClassificationNormalStubHolder)holder, (ClassificationNormalStubEntity) item);
        }
    }

    /**
     * Stub rows receive no data and no click listener, so they show their inflated layout
     * unchanged.
     */
    private void bindNormalStubView(ClassificationNormalStubHolder holder, ClassificationNormalStubEntity item) {
    }

    private void bindBannerView(final ClassificationBannerHolder holder, final ClassificationBannerEntity item) {
        // The image URL is plain concatenation: an image path "/b.png" becomes the host prefix
        // followed by "/b.png". A null path would append the text "null".
        ILFactory.getLoader().loadNet(holder.mItemClassificationBanner, "http://cdn.example" + item.getImage(),ILoader.Options.defaultOptions());
        // Clicks act only when the banner has a non-null URL that BannerUrlKit accepts. Any other
        // banner ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是不是内部URL
                if (item.getUrl() != null && BannerUrlKit.isMojoyUrl(item.getUrl())) {
                    //获得jsMap
                    Map<String,String> jsMap=BannerUrlKit.getMojoyParams(item.getUrl());
                    //路由跳转
                    routerWithMojoyParams(jsMap);
                }
            }
        });
    }

    private void routerWithMojoyParams(Map<String, String> jsMap) {
        // The "type" entry picks the destination. "1" opens product detail and "2" opens user
        // info, each with "id". "3" opens category detail with id, title and pic. Any other value
        // builds the Router but launches nothing.
        String type=jsMap.get("type");
        Router router=Router.newIntent((Activity)context);
        switch (type){
            //产品
            case "1":
                router.to(ProductDetailActivity.class)
                        .putString("id",jsMap.get("id"))
                        .launch();
                break;
            //个人
            case "2":
                router.to(UserInfoActivity.class)
                        .putString("id",jsMap.get("id"))
                        .launch();
                break;
            //类别
            case "3":
                // A NullPointerException raised while building or launching the category route is
                // caught and printed, so the tap has no effect instead of propagating.
                try {
                    router.to(HomeCategoryDetailActivity.class)
                            .putString("id",jsMap.get("id"))
                            .putString("title", jsMap.get("title"))
                            .putString("pic",jsMap.get("pic"))
                            .launch();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private void bindNormalView(ClassificationNormalHolder holder, final ClassificationNormalEntity item) {
        // Title and description are copied straight from the entity, with no formatting.
        holder.mItemClassificationTitle.setText(item.getName());
        holder.mItemClassificationDesc.setText(item.getDesc());


        //普通用户的物品
        if (!item.isBusiness()) {
            // A personal item's price string is inserted as-is into the per-day price template.
            holder.mItemClassificationPrice.setText(StubStringKit.getStringFormStub(R.string.stub_price_per_day, item.getPrice()));
        }
        //商家物品
        else {
            // A business item's price is a JSON object, and only the value under key "0" is shown.
            // For example, a price of {"0":"15"} displays 15 in the business per-day template.
            holder.mItemClassificationPrice.setText(StubStringKit.getStringFormStub(R.string.stub_price_business_per_day, JsonToMapKit.jsonToMap(item.getPrice()).get("0")));
        }

        // Center-crop fills the thumbnail bounds, trimming the overflow instead of letterboxing.
        ILFactory.getLoader().loadNet(holder.mItemClassificationPic, "http://cdn.example" + item.getImage(), ILoader.Options.defaultOptions()
        .scaleType(ImageView.ScaleType.CENTER_CROP));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Business items only show a short toast and never open a detail screen. Personal
                // items open ProductDetailActivity with the product id, not the row id.
                if (item.isBusiness()) {
                    ToastKit.showShortToast(context, "该物品是商家物品");
                } else {
                    Router.newIntent((Activity)context)
                            .to(ProductDetailActivity.class)
                            .putString("id",item.getProductId())
                            .launch();
                }
            }
        });
    }

    private void bindCategoryView(ClassificationCategoryHolder holder, final ClassificationCategoryEntity item) {
        // The category title is used both as the visible label and as the title handed to the
        // detail screen.
        holder.mItemClassificationCategoryName.setText(item.getTitle());
        ILFactory.getLoader().loadNet(holder.mItemClassificationCategoryPic, "http://cdn.example" + item.getImage(),ILoader.Options.defaultOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels as a long here, while every other route in this adapter passes
                // ids as strings.
                Router.newIntent((Activity)context)
                        .to(ClassificationDetailActivity.class)
                        .putLong("id",item.getId())
                        .putString("title", item.getTitle())
                        .launch();
            }
        });
    }


    public int getSpanSizeLookUp(int position) {
        // Category cells take one span and every other row type takes three. The grid's total span
        // count must match this split.
        return getCustomViewType(position) == CLASSIFICATION_CATEGORY ? 1 : 3;
    }
}
