/*
 * Shows MineFunctionEntity items as rows of item_mine_func_view in a RecyclerView.
 * onBindViewHolder takes the entity at the position from the inherited data list and decides, for
 * each row, whether the info text, the extra-info text and the icon are visible. The extra info
 * and the icon share one spot, so a row shows one or the other, never both. ViewHolder fills its
 * view fields through ButterKnife when it is created.
 */
package com.dornero.function.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.dornero.R;

public class MineFragmentFunctionAdapter extends SimpleRecAdapter<MineFunctionEntity, MineFragmentFunctionAdapter.ViewHolder> {

    public MineFragmentFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MineFunctionEntity entity = data.get(position);

        // Info shows only when the flag is set and the text is non-null; otherwise it becomes
        // INVISIBLE, so it still keeps its space in the layout.
        if (entity.isHaveInfo() && entity.getInfoData() != null) {
            holder.mItemMineFuncInfo.setVisibility(View.VISIBLE);
            holder.mItemMineFuncInfo.setText(entity.getInfoData());
        } else {
            // Visibility is set in both branches because a recycled holder would otherwise keep
            // the state of the row it showed before.
            holder.mItemMineFuncInfo.setVisibility(View.INVISIBLE);
        }

        // Example: flag true with text shows the text and hides the icon; flag true with null text
        // falls to the else branch and loads the icon instead.
        if (entity.isHaveExtraInfo() && entity.getExtraInfoData() != null) {
            holder.mItemMineFuncExtraInfo.setVisibility(View.VISIBLE);
            holder.mItemMineFuncExtraInfo.setText(entity.getExtraInfoData());
            holder.mItemMineFuncIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.mItemMineFuncExtraInfo.setVisibility(View.INVISIBLE);
            holder.mItemMineFuncIcon.setVisibility(View.VISIBLE);
            ILFactory.getLoader()
                    .loadResource(holder.mItemMineFuncIcon,
                            entity.getIconResId(),
                            ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        }

        holder.mItemMineFuncDesc.setText(entity.getDescData());

    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_func_view;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_mine_func_icon)
        ImageView mItemMineFuncIcon;
        @BindView(R.id.item_mine_func_extra_info)
        TextView mItemMineFuncExtraInfo;
        @BindView(R.id.item_mine_func_info)
        TextView mItemMineFuncInfo;
        @BindView(R.id.item_mine_func_desc)
        TextView mItemMineFuncDesc;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; without it they stay null and onBindViewHolder
            // would throw.
            ButterKnife.bind(this, view);
        }
    }

}
