/*
 * Fills each row of a recycler list with one message from a ProductMessageDetailEntity: the
 * author's avatar, name and badges, plus the message text and time. The student and zhima badges
 * show only when the author's status equals 1. The borrow badge shows only for a positive borrow
 * count, and getMessageBorrowTime picks its image. A tap on the "more" view goes to the adapter's
 * item-click listener tagged VIEW_TAG_FUNC_MORE. A tap on the avatar starts UserInfoActivity with
 * the author's id, which needs the adapter's context to be an Activity.
 */
package com.dornero.function.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.MessageBean;
import com.dornero.function.product.entity.ProductMessageDetailEntity;
import com.dornero.function.product.holder.ProductMessageDetailHolder;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.glide.GlideCircleTransform;

public class ProductMessageDetailAdapter extends SimpleRecAdapter<ProductMessageDetailEntity, ProductMessageDetailHolder> {

    /**
     * Passed as the tag argument to the item-click listener so the receiver can tell a "more" tap
     * from other kinds of click.
     */
    public static final int VIEW_TAG_FUNC_MORE = 1;

    public ProductMessageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ProductMessageDetailHolder holder, int position) {
        // Declared final so the avatar listener created below keeps the author from the bind that
        // created it.
        final MessageBean.ContentBean item = data.get(position).getBean();
        // The URL is the fixed host followed by the author's avatar80 path, center-cropped and
        // drawn through a circle transform.
        ILFactory.getLoader().loadNet(holder.mMessageDetailUserAvatar,
                "http://media-host.example" + item.getAuthor().getAvatar80(),
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP)
                        .transform(new GlideCircleTransform(context)));
        holder.mMessageDetailUserName.setText(item.getAuthor().getNickname());
        holder.mMessageDetailMessageContent.setText(item.getContent());
        holder.mMessageDetailConfirmSchool.setVisibility(item.getAuthor().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mMessageDetailConfirmZhima.setVisibility(item.getAuthor().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mMessageDetailBorrowTimes.setVisibility(item.getAuthor().getBorrowTimes() <= 0 ? View.GONE : View.VISIBLE);
        holder.mMessageDetailMessageTime.setText(item.getCreated());

        // The image is set only for a positive count; for zero or less the view was hidden just
        // above, so any image left from a recycled row is not seen.
        if(item.getAuthor().getBorrowTimes() > 0){
            ILFactory.getLoader().loadResource(holder.mMessageDetailBorrowTimes,
                    getMessageBorrowTime(item.getAuthor().getBorrowTimes()),null);
        }

        holder.mMessageDetailFuncMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position, so a
                // row that moved since binding reports its current index and entity; with no
                // listener set the tap is ignored.
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(holder.getAdapterPosition(), data.get(holder.getAdapterPosition()), VIEW_TAG_FUNC_MORE, holder);
            }
        });
        holder.mMessageDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was built with a Context that
                // is not an Activity.
                Router.newIntent((Activity) context).to(UserInfoActivity.class).putString("id",item.getAuthor().getId()).launch();
            }
        });
    }

    @Override
    public ProductMessageDetailHolder newViewHolder(View itemView) {
        return new ProductMessageDetailHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_view_product_message_detail;
    }

    /**
     * Maps a count to a badge by range: below 3 gives the _1 image, 3 to 4 the _3 image, 5 to 9
     * the _5 image, and 10 or more the _10 image. For example, 4 gives _3 and 12 gives _10.
     */
    private int getMessageBorrowTime(int borrowTime) {
        if (borrowTime < 3) {
            return R.drawable.ic_item_product_comment_data_borrow_time_1;
        } else if (borrowTime < 5) {
            return R.drawable.ic_item_product_comment_data_borrow_time_3;
        } else if (borrowTime < 10) {
            return R.drawable.ic_item_product_comment_data_borrow_time_5;
        } else {
            return R.drawable.ic_item_product_comment_data_borrow_time_10;
        }
    }
}
