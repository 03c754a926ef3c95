/*
 * Base for paged lists that appends one footer row after the data. When hasFoot is set, the item
 * count and view type reserve the last position for the footer. Every other position is delegated
 * to the subclass's create and bind methods.
 */
package com.dornero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.R;

import java.util.ArrayList;

/**
 * {@link com.dornero.views.RefreshRecyclerView} 用的适配器基类：列表末尾带一个"加载更多"的脚部（tag 为 "foot"），
 * 子类只需实现 {@link #onCreateItem} 和 {@link #onBindItem}。context 在创建 ViewHolder 时取自 RecyclerView。
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every data row reports type 0, so -1 alone marks the footer.
     */
    private static final int TYPE_FOOT = -1;

    public ArrayList<T> data;
    /**
     * Null until the first holder is created, unless a subclass sets it.
     */
    protected Context context;
    /**
     * 是否在末尾显示"加载更多"脚部
     */
    protected boolean hasFoot = true;

    public RefreshAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index data.size(). For example, 3 rows give positions 0-2 as type 0
        // and position 3 as the footer.
        return hasFoot && position == data.size() ? TYPE_FOOT : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_FOOT) {
            View footView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
            footView.setTag("foot");
            // The footer starts hidden, and its tag lets other code find it among the list's
            // children.
            footView.setVisibility(View.GONE);
            return new FootViewHolder(footView);
        }
        return onCreateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            // The tag is set again on bind because a recycled footer view goes through bind, not
            // create.
            holder.itemView.setTag("foot");
        } else {
            onBindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so with hasFoot set and no data the list still has one row.
        return hasFoot ? data.size() + 1 : data.size();
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
