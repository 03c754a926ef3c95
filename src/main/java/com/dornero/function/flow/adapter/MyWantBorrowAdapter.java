/*
 * Fills each row of the item_my_want_borrow layout from one want-borrow entry, and makes the whole
 * row open WantBorrowingInfoActivity for that entry with editing allowed.
 */
package com.dornero.function.flow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.WantBorrowingInfoActivity;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.function.flow.holder.MyWantBorrowHolder;

/**
 * 我的求借列表adapter
 */
public class MyWantBorrowAdapter extends SimpleRecAdapter<WantBorrowListBean.WantBorrowBean, MyWantBorrowHolder> {

    public MyWantBorrowAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public MyWantBorrowHolder newViewHolder(View view) {
        return new MyWantBorrowHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_want_borrow;
    }

    @Override
    public void onBindViewHolder(MyWantBorrowHolder holder, int position) {
        // Position indexes straight into the inherited data list, so it must be within the list's
        // current size.
        WantBorrowListBean.WantBorrowBean bean = data.get(position);
        holder.mItemMyPublishName.setText(bean.getName());
        String publishTime = bean.getCreated();
        holder.mItemMyPublishTime.setText(publishTime);
        holder.mItemMyPublishDescription.setText(bean.getDescription());
        // The count is turned into text with + "" before it is formatted into the
        // stub_want_borrow_time string resource.
        holder.mItemMyPublishWantBorrowTime.setText(String.format(context.getResources().getString(R.string.stub_want_borrow_time), bean.getNumber() + ""));
        holder.mItemMyPublishLocation.setText(bean.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting context to Activity means the adapter must be built with an Activity
                // context. The clicked bean goes under "stuff" and canEdit is set to true.
                Router.newIntent((Activity) context).to(WantBorrowingInfoActivity.class).putBoolean("canEdit", true).putParcelable("stuff", bean).launch();
            }
        });
    }
}
