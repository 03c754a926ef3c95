/*
 * Adapter base for lists that can show a trailing "load more" row after the data items. It counts
 * one extra position when a footer is enabled, reports that last position as the footer type, and
 * builds that row itself from the load_more_footer layout. All other positions go to the subclass
 * through buildViewHolder and bindViewHolderItem. Subclasses supply the list with setData, and the
 * footer appears only after setFooterView has given a non-null view.
 */
package com.dornero.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.R;

import java.util.ArrayList;

public abstract class BaseRecyclerViewLoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * Backing list whose size decides where the footer row falls; setData replaces the reference
     * rather than copying items.
     */
    private ArrayList mDatas = new ArrayList();
    private View mFootView;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 2;
    private boolean hasFooter = false;

    protected void setData(ArrayList pData) {
        mDatas = pData;
    }

    public void setHasFooter(boolean pHasFooter) {
        hasFooter = pHasFooter;
    }

    public void setFooterView(View pView) {
        mFootView = pView;
        // Giving a footer view also turns the footer on, so no separate setHasFooter(true) call is
        // needed.
        hasFooter = true;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last data item: with 5 items and a footer, position 5 is
        // TYPE_FOOTER and positions 0 to 4 are TYPE_NORMAL.
        return mFootView != null && hasFooter && position == mDatas.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer, null);
            holder = new FootViewHolder(footView);
        } else {
            holder = buildViewHolder(parent, viewType);//交给子类来实现
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder buildViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FootViewHolder) {
            // Footer rows get no data binding and are only tagged "foot", so subclasses never see
            // the footer position.
            holder.itemView.setTag("foot");
        } else {
            bindViewHolderItem(holder, position);
        }
    }

    public abstract void bindViewHolderItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        int count = mDatas.size();
        // Both conditions must hold, matching getItemViewType, or the footer position would be
        // counted but never typed as a footer.
        if (mFootView != null && hasFooter)
            count += 1;
        return count;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
