/*
 * Shows item classifications as a single-choice list of checked text views. Each bind copies the
 * item's title and check flag into its row, reports a checked item to the registered listener, and
 * sets a click handler. A click moves the check flag from the previously checked position to the
 * clicked one and refreshes both rows. That rebind then reports the newly checked item to the
 * listener.
 */
package com.dornero.function.category.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;
import com.dornero.function.category.item.CategoryClassificationItem;

/**
 * <p>分类页面  物品分类的适配器
 * <p>
 */

public class CategoryClassificationAdapter extends SimpleRecAdapter<CategoryClassificationItem, CategoryClassificationAdapter.Holder> {

    private OnNewItemCheckedListener newItemCheckedListener;
    /**
     * Starts at 0, so the first row counts as the checked one until a click changes it.
     */
    private int preCheckItemPosition = 0;

    public interface OnNewItemCheckedListener {

        void onNewItemChecked(int position, CategoryClassificationItem item);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_classification)
        AppCompatCheckedTextView mItemClassification;

        Holder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    public CategoryClassificationAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder newViewHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_classification;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CategoryClassificationItem item = data.get(position);
        holder.mItemClassification.setText(item.getTitle());

        holder.mItemClassification.setChecked(item.isCheck());
        // Fires on every bind of a checked row, including rebinds caused by notifyItemChanged, so
        // the listener can hear about the same item more than once.
        if (item.isCheck()){
            newItemCheckedListener.onNewItemChecked(position, item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at click time instead of the bind-time
                // position, because rows may have moved since they were bound.
                int currentCheckItemPosition = holder.getAdapterPosition();
                if (currentCheckItemPosition != preCheckItemPosition) {
                    data.get(currentCheckItemPosition).setCheck(true);
                    data.get(preCheckItemPosition).setCheck(false);

                    notifyItemChanged(currentCheckItemPosition);
                    notifyItemChanged(preCheckItemPosition);
                }
                preCheckItemPosition = currentCheckItemPosition;
            }
        });

    }

    public void setNewItemCheckedListener(OnNewItemCheckedListener newItemCheckedListener) {
        this.newItemCheckedListener = newItemCheckedListener;
    }
}
