/*
 * Creates HomeAllCategoryHolder rows from the item_home_all_category layout for category entities,
 * sharing holder and layout with HomeAllCategoryAdapter. Binding leaves each row as inflated,
 * writing no entity data and attaching no click listener.
 */
package com.dornero.function.home.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.dornero.R;
import com.dornero.function.home.entity.HomeAllCategoryEntity;
import com.dornero.function.home.holder.HomeAllCategoryHolder;

public class HomeCategoryDetailAdapter extends SimpleRecAdapter<HomeAllCategoryEntity,
        HomeAllCategoryHolder> {

    public HomeCategoryDetailAdapter(Context context) {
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
    }
}
