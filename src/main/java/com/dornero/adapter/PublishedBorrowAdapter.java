/*
 * Shows a list of want-to-borrow entries in a RecyclerView, with one extra footer row after the
 * last entry. getItemCount reports the list size plus one, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder then inflates either the footer layout or the entry
 * layout. onBindViewHolder fills only entry rows, using the bean at the same position, and makes a
 * tap open WantBorrowingInfoActivity. setData must be given a non-null list before the
 * RecyclerView first asks for the item count.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.WantBorrowingInfoActivity;
import com.dornero.beans.WantBorringListBean;

import java.util.ArrayList;

public class PublishedBorrowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    private static final int TYPE_FOOT = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * setData stores the caller's list itself and calls no notify method, so the caller must
     * refresh the adapter after changing it.
     */
    private ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> mData;
    private Context mContext;

    public PublishedBorrowAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> data){
        mData = data;
    }
    public ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> getData(){
        return mData;
    }

    /**
     * The footer is always the last position. For example, 3 entries give a count of 4, so
     * positions 0 to 2 are entries and 3 is the footer. An empty list gives a count of 1, so
     * position 0 is the footer.
     */
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else
            return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            // With a null parent, the layout params of the XML root are not applied to the
            // inflated view.
            View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.published_borrow_item, null);
            holder = new PublishedBorrowViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders skip binding, so mData.get is only reached for positions below
        // mData.size() and stays in range.
        if (holder instanceof PublishedBorrowViewHolder) {
            final PublishedBorrowViewHolder hold = (PublishedBorrowViewHolder) holder;
            // The bean is final so the click listener keeps the entry that was bound at this
            // point, even if the list changes later.
            final WantBorringListBean.DataEntity.WantBorrowingBean bean = mData.get(position);
            // 物品名称
            hold.tvName.setText(bean.getName());
            // 时间
            hold.saveTime.setText("时间: "+bean.getCreated());
            // 描述
            hold.describle.setText(bean.getDescription());
            // 天数
            hold.wantborrowday.setText(bean.getNumber()+" ");
            // 地点
            hold.location.setText(bean.getAddress());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The bean is passed whole as an extra, so its type must be Serializable or
                    // Parcelable.
                    intent.putExtra("stuff", bean);
                    intent.putExtra("canEdit", true);
                    intent.setClass(mContext, WantBorrowingInfoActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }
    }
    @Override
    public int getItemCount() {
        // The extra one is the footer row, which shows even when the list is empty.
        return mData.size() + 1;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PublishedBorrowViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView saveTime;
        private TextView describle;
        private TextView wantborrowday;
        private TextView location;
        private ImageView edit;
        public PublishedBorrowViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            saveTime = (TextView) view.findViewById(R.id.time);
            describle = (TextView) view.findViewById(R.id.describle);
            wantborrowday = (TextView) view.findViewById(R.id.wantborrowday);
            location = (TextView) view.findViewById(R.id.location);
            edit = (ImageView) view.findViewById(R.id.edit);
        }
    }
}
