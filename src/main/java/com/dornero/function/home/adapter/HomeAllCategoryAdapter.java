/*
 * Binds category entities from the adapter's data list into rows inflated from
 * item_home_all_category. Each row shows a network or local image and, when tapped, opens
 * HomeCategoryDetailActivity with the entity as a parcelable extra.
 */
package com.dornero.function.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.function.home.entity.HomeAllCategoryEntity;
import com.dornero.function.home.holder.HomeAllCategoryHolder;
import com.dornero.function.home.view.HomeCategoryDetailActivity;

public class HomeAllCategoryAdapter extends SimpleRecAdapter<HomeAllCategoryEntity,
        HomeAllCategoryHolder> {

    public HomeAllCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeAllCategoryHolder newViewHolder(View view) {
        return new HomeAllCategoryHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_all_category;
    }

    @Override
    public void onBindViewHolder(HomeAllCategoryHolder holder, int position) {
        final HomeAllCategoryEntity entity = data.get(position);
        // A non-null picture path wins and is appended to the media host, and a resource id of 0
        // means no local image. A row with neither keeps whatever image its recycled holder last
        // showed.
        if (entity.getPic() != null) {
            ILFactory.getLoader().loadNet(holder.mItemCategoryPic,
                    "http://media-host.example" + entity.getPic(), ILoader.Options.defaultOptions());
        } else if (entity.getResId() != 0) {
            ILFactory.getLoader().loadResource(holder.mItemCategoryPic, entity.getResId(),
                    ILoader.Options.defaultOptions());
        }
        // The listener is replaced on every bind so a recycled holder opens the entity now at this
        // position. The cast requires the adapter to have been built with an Activity context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity) context).to(HomeCategoryDetailActivity.class)
                        .putParcelable("category", entity)
                        .launch();
            }
        });
    }
}
