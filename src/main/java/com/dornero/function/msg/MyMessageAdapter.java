/*
 * Turns a list of MessageBean.ContentBean comments into rows of item_left_message, one
 * BorrowingViewHolder per row. Binding fills the author avatar, name, content, time and badge
 * images from the item. It then attaches click handlers that open the author's profile or the
 * product detail screen. The list and context come from SimpleRecAdapter. The context is cast to
 * Activity whenever a click launches a screen, so the adapter needs an Activity context.
 */
package com.dornero.function.msg;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.MessageBean;
import com.dornero.beans.WareBean;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.utils.ToastKit;

public class MyMessageAdapter extends SimpleRecAdapter<MessageBean.ContentBean, MyMessageAdapter.BorrowingViewHolder> {

    public MyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BorrowingViewHolder holder, int position) {
        // item is captured at bind time, so the avatar and row handlers below act on the comment
        // that was shown when the row was bound.
        final MessageBean.ContentBean item = data.get(position);

        // The author's avatar path is appended to a fixed host, center-cropped and drawn as a
        // circle.
        ILFactory.getLoader().loadNet(holder.mMessageDetailUserAvatar,
                "http://app.example" + item.getAuthor().getAvatar80(),
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP).transform(new GlideCircleTransform(context)));
        holder.mMessageDetailUserName.setText(item.getAuthor().getNickname());
        holder.mMessageDetailMessageContent.setText(item.getContent());
        // A status of exactly 1 shows the badge; any other value hides it with GONE, which also
        // frees its space.
        holder.mMessageDetailConfirmSchool.setVisibility(item.getAuthor().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mMessageDetailConfirmZhima.setVisibility(item.getAuthor().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mMessageDetailBorrowTimes.setVisibility(item.getAuthor().getBorrowTimes() <= 0 ? View.GONE : View.VISIBLE);
        holder.mMessageDetailMessageTime.setText(item.getCreated());

        // The badge image is loaded only when the badge is visible; for example, 4 borrows selects
        // the borrow_time_3 drawable.
        if (item.getAuthor().getBorrowTimes() > 0) {
            ILFactory.getLoader().loadResource(holder.mMessageDetailBorrowTimes,
                    getMessageBorrowTime(item.getAuthor().getBorrowTimes()), null);
        }

        holder.mMessageDetailFuncMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(holder.getAdapterPosition(),
                            data.get(holder.getAdapterPosition()), 1, holder);
                }
            }
        });

        holder.mMessageDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile, passing the author id under key "id"; throws
                // ClassCastException if the context is not an Activity.
                Router.newIntent((Activity) MyMessageAdapter.this.context)
                        .to(UserInfoActivity.class)
                        .putString("id", item.getAuthor().getId())
                        .launch();
            }
        });

        // A tap anywhere on the row opens the product detail for the comment's ware.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterShopDes(item.getWare());
            }
        });

        holder.mMessageDetailFuncMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterShopDes(item.getWare());
            }
        });
    }

    /**
     * Shows a short toast instead of navigating when the comment has no ware; otherwise passes the
     * ware as a Parcelable under key "ware".
     */
    private void enterShopDes(WareBean bean) {
        if (bean == null) {
            ToastKit.showShortToast(context, "该物品似乎不存在");
        } else {
            Router.newIntent((Activity) context)
                    .to(ProductDetailActivity.class)
                    .putParcelable("ware", bean)
                    .launch();
        }
    }

    @Override
    public BorrowingViewHolder newViewHolder(View itemView) {
        return new BorrowingViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for each row; it must contain all ten ids that BorrowingViewHolder
        // binds, or binding fails.
        return R.layout.item_left_message;
    }

    /**
     * Maps a positive borrow count to one of four badge drawables by lower bound: 1–2 gives
     * time_1, 3–4 time_3, 5–9 time_5, and 10 or more time_10. The only caller passes counts above
     * zero; zero or negative values would fall into the first range.
     */
    private int getMessageBorrowTime(int borrowTimes) {
        return borrowTimes < 3 ? R.drawable.ic_item_product_comment_data_borrow_time_1
                : borrowTimes < 5 ? R.drawable.ic_item_product_comment_data_borrow_time_3
                : borrowTimes < 10 ? R.drawable.ic_item_product_comment_data_borrow_time_5
                : R.drawable.ic_item_product_comment_data_borrow_time_10;
    }

    /**
     * Non-static inner holder for one comment row; the generated binding fills its package-private
     * fields in the constructor.
     */
    public class BorrowingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_detail_user_avatar)
        ImageView mMessageDetailUserAvatar;
        @BindView(R.id.message_detail_func_more)
        ImageView mMessageDetailFuncMore;
        @BindView(R.id.message_detail_user_name)
        TextView mMessageDetailUserName;
        @BindView(R.id.message_detail_confirm_dial)
        ImageView mMessageDetailConfirmDial;
        @BindView(R.id.message_detail_confirm_school)
        ImageView mMessageDetailConfirmSchool;
        @BindView(R.id.message_detail_confirm_zhima)
        ImageView mMessageDetailConfirmZhima;
        @BindView(R.id.message_detail_borrow_times)
        ImageView mMessageDetailBorrowTimes;
        @BindView(R.id.message_detail_confirm_container)
        LinearLayout mMessageDetailConfirmContainer;
        @BindView(R.id.message_detail_message_content)
        TextView mMessageDetailMessageContent;
        @BindView(R.id.message_detail_message_time)
        TextView mMessageDetailMessageTime;

        public BorrowingViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
