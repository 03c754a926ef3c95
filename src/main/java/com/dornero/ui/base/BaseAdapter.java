/*
 * Feeds a data list to a RecyclerView, with optional header views in the first positions. Every
 * position here is an adapter position, so the data index is the position minus the header count;
 * getItem does this mapping and returns null outside the data. Headers get reserved view types and
 * plain BaseHolders. Every other position goes to the subclass's type, create and bind methods.
 * Each mutator edits the list and then sends the matching notification; fillList refreshes
 * everything.
 */
package com.dornero.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的基础适配器：持有数据列表，支持头部 View。
 * 子类按"位置"（包含头部在内的适配器位置）实现 getCustomViewType / createCustomViewHolder / bindCustomViewHolder，
 * getItem(position) 在头部位置返回 null。
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Header i gets view type Integer.MIN_VALUE + i, so subclass view types must stay outside that
     * range or they will be treated as headers.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            this.data.addAll(list);
        }
    }

    public abstract int getCustomViewType(int position);

    public abstract H createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void bindCustomViewHolder(H holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return getCustomViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The lower bound always holds; the upper bound picks out exactly the types given to
        // existing headers, and subtracting the base recovers the header index.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            View header = headerViews.get(viewType - TYPE_HEADER_BASE);
            // A view can have only one parent, so a header still attached through an earlier
            // holder is detached before it is wrapped again.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseHolder(header);
        }
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Header holders are never bound; they show whatever the header view already contains.
        if (position < headerViews.size()) {
            return;
        }
        bindCustomViewHolder((H) holder, position);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size();
    }

    /**
     * 适配器位置上的数据；头部位置返回 null
     */
    public T getItem(int position) {
        int index = position - headerViews.size();
        if (index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index);
    }

    public void addHeaderView(View view) {
        if (headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        notifyItemInserted(headerViews.size() - 1);
    }

    /**
     * 以新数据替换全部数据
     */
    public void fillList(List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void appendList(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Read before the add, this is the first new adapter position: with one header and three
        // items, appending two notifies positions 4 and 5.
        int start = getItemCount();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void appendItem(T item) {
        data.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 刷新列表中的这一项
     */
    public void updateItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            // Skips the headers to turn the data index into an adapter position; indexOf uses
            // equals and finds only the first match.
            notifyItemChanged(index + headerViews.size());
        }
    }

    public void removeItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index + headerViews.size());
        }
    }
}
