/*
 * Keeps the seven views of one row as public fields for direct use by the code that fills the row.
 * The constructor passes itself and the row view to KnifeKit.bind, and MyPublishHolder_ViewBinding
 * shows how each id maps to its field.
 */
package com.dornero.function.flow.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;

public class MyPublishHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.my_publish_item_pic)
    public ImageView mMyPublishItemPic;
    @BindView(R.id.my_publish_item_title)
    public TextView mMyPublishItemTitle;
    @BindView(R.id.my_publish_item_desc)
    public TextView mMyPublishItemDesc;
    @BindView(R.id.my_publish_item_price)
    public TextView mMyPublishItemPrice;
    @BindView(R.id.my_publish_item_favor)
    public ImageView mMyPublishItemFavor;
    @BindView(R.id.my_publish_item_favor_number)
    public TextView mMyPublishItemFavorNumber;
    @BindView(R.id.my_publish_item_relative_borrow)
    public TextView mMyPublishItemRelativeBorrow;

    /**
     * itemView must hold every id listed above, since each is looked up as required.
     */
    public MyPublishHolder(View itemView) {
        super(itemView);
        KnifeKit.bind(this, itemView);
    }
}
