/*
 * ViewHolder for a list's footer row; it adds nothing to RecyclerView.ViewHolder.
 */
package com.dornero.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表底部“加载更多”的 ViewHolder
 */
public class FootViewHolder extends RecyclerView.ViewHolder {

    public FootViewHolder(View itemView) {
        super(itemView);
    }
}
