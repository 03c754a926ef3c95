/*
 * Shows SimpleSettingDataBean items as setting rows of item_setting_func: a name and, when
 * present, extra text, a decoration and a picture. Each optional part is either shown or set GONE
 * on every bind, so recycled rows do not keep the previous item's state. A click on a row goes to
 * the inherited item-click listener.
 */
package com.dornero.function.mine;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.dornero.R;
import com.dornero.function.mine.bean.SimpleSettingDataBean;
import com.dornero.function.mine.holder.SimpleSettingHolder;
import com.dornero.glide.GlideCircleTransform;

public class SimpleSettingAdapter extends SimpleRecAdapter<SimpleSettingDataBean, SimpleSettingHolder> {


    public SimpleSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleSettingHolder newViewHolder(View view) {
        return new SimpleSettingHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting_func;
    }

    @Override
    public void onBindViewHolder(final SimpleSettingHolder holder, final int position) {

        final SimpleSettingDataBean dataBean = data.get(position);

        holder.mItemSettingFuncName.setText(dataBean.getSettingFuncName());

        // Only the empty string hides the extra text; a null value is not equal to "" and so takes
        // the visible branch.
        if (!"".equals(dataBean.getSettingFuncExtraInfo())) {
            holder.mItemSettingFuncExtraInfo.setText(dataBean.getSettingFuncExtraInfo());
            holder.mItemSettingFuncExtraInfo.setVisibility(View.VISIBLE);
        }else {
            holder.mItemSettingFuncExtraInfo.setVisibility(View.GONE);
        }

        if (data.get(position).isSettingHaveFuncDecor())
            holder.mItemSettingDecor.setVisibility(View.VISIBLE);
        else
            holder.mItemSettingDecor.setVisibility(View.GONE);

        if(!"".equals(dataBean.getSettingFuncExtraPic())){
            // The bean's value is appended to a fixed URL prefix and loaded with a
            // GlideCircleTransform built from the adapter's context.
            ILFactory.getLoader().loadNet(holder.mItemSettingFuncExtraPic, "http://images.example"+dataBean.getSettingFuncExtraPic(),
                    ILoader.Options.defaultOptions().transform(new GlideCircleTransform(context)));
            holder.mItemSettingFuncExtraPic.setVisibility(View.VISIBLE);
        }else {
            holder.mItemSettingFuncExtraPic.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the one left from the holder's earlier row; it
        // captures this bind's position and bean and passes 0 as the third argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until an item-click listener has been set on the adapter.
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, dataBean, 0, holder);
            }
        });
    }
}
