/*
 * Wraps an item view, either given directly or inflated from a layout into the parent without
 * attaching it, and caches child lookups by id so repeated getView calls skip findViewById.
 */
package com.dornero.ui.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的 ViewHolder：可由布局直接创建，并缓存查找过的子 View
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public BaseHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * 查找 itemView 中的子 View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        // An id that is not found stores null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException at
        // the caller.
        return (T) view;
    }
}
