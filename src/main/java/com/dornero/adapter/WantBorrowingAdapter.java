/*
 * Binds borrow requests into an inflated row layout and opens the detail screen for a tapped one.
 * The constructor used decides the mode. The list constructor keeps the base footer. The context
 * constructor starts with an empty list and no footer, and items are appended through addData.
 * Both modes bind every element as a WantBorrowBean.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.WantBorrowingInfoActivity;
import com.dornero.beans.WantBorringListBean;
import com.dornero.beans.WantBorrowListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 求借列表：旧版页面（RefreshRecyclerView，WantBorringListBean 的条目，末尾带"加载更多"）
 * 与首页求借标签（XRecyclerView，WantBorrowListBean 的条目，用 {@link #addData(List)} 追加）共用。
 * 点击条目进入求借详情。
 */
public class WantBorrowingAdapter extends RefreshAdapter {

    public WantBorrowingAdapter(ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> data) {
        super(data);
    }

    public WantBorrowingAdapter(Context context) {
        // The context given here is replaced by the parent's context once the base class creates
        // holders.
        super(new ArrayList());
        this.context = context;
        // XRecyclerView 自带加载更多
        hasFoot = false;
    }

    /**
     * Appends to the end and redraws the whole list; a null page is ignored.
     */
    public void addData(List<WantBorrowListBean.WantBorrowBean> items) {
        if (items != null) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Uses the context the base class took from the parent just before this call.
        return new WantBorrowingViewHolder(LayoutInflater.from(context).inflate(R.layout.published_borrow_item, parent, false));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        WantBorrowingViewHolder hold = (WantBorrowingViewHolder) holder;
        // 旧版的 WantBorringListBean 条目也是 WantBorrowBean
        final WantBorrowListBean.WantBorrowBean bean = (WantBorrowListBean.WantBorrowBean) data.get(position);
        hold.tvName.setText(bean.getName());
        // Shows the created time as received, after a fixed label.
        hold.saveTime.setText("时间: " + bean.getCreated());
        hold.describle.setText(bean.getDescription());
        // Concatenating turns the number into text with a trailing space. setText with a bare int
        // would be read as a string resource id instead.
        hold.wantborrowday.setText(bean.getNumber() + " ");
        hold.location.setText(bean.getAddress());
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WantBorrowingInfoActivity.class);
                // Passes the whole bean in the "stuff" extra, with canEdit set to false.
                intent.putExtra("stuff", bean);
                intent.putExtra("canEdit", false);
                context.startActivity(intent);
            }
        });
    }

    public class WantBorrowingViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView saveTime;
        private TextView describle;
        private TextView wantborrowday;
        private TextView location;

        public WantBorrowingViewHolder(View view) {
            super(view);
            // The ids come from published_borrow_item; the name is shown in the view with id
            // addr_item_name.
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            saveTime = (TextView) view.findViewById(R.id.time);
            describle = (TextView) view.findViewById(R.id.describle);
            wantborrowday = (TextView) view.findViewById(R.id.wantborrowday);
            location = (TextView) view.findViewById(R.id.location);
            // 别人的求借，不能编辑
            view.findViewById(R.id.edit).setVisibility(View.GONE);
        }
    }
}
