/*
 * Binds each product comment entry to a row of the comment-detail list. Every row uses one view
 * type and one layout. For each position, the bind step reads the entry's content bean and its
 * author. From these it fills the avatar, name, star rating and text. It also shows or hides the
 * verification badges and picks a badge image for the author's borrow count.
 */
package com.dornero.function.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.dornero.R;
import com.dornero.beans.CommentListBean;
import com.dornero.function.product.entity.ProductCommentDetailEntity;
import com.dornero.function.product.holder.ProductCommentDetailHolder;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.ui.base.BaseAdapter;

public class ProductCommentDetailAdapter extends BaseAdapter<ProductCommentDetailEntity,ProductCommentDetailHolder>{

    // 正常数据
    private static final int VIEW_NORMAL = 1;

    public ProductCommentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        // The position is ignored, so every row gets the same type and holder layout.
        return VIEW_NORMAL;
    }

    @Override
    public ProductCommentDetailHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ProductCommentDetailHolder(parent, R.layout.item_view_product_comment_detail);
    }

    @Override
    public void bindCustomViewHolder(ProductCommentDetailHolder holder, int position) {
        // Every field below comes from this bean or its author, so the entry must carry a content
        // bean with an author.
        CommentListBean.ContentBean bean = getItem(position).getContentBean();
        // The avatar's relative path is appended to a fixed host prefix, then center-cropped and
        // cut into a circle.
        ILFactory.getLoader().loadNet(holder.mCommentDetailUserAvatar,
                "http://images.example" + bean.getAuthor().getAvatar80(),
                ILoader.Options.defaultOptions()
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .transform(new GlideCircleTransform(context)));
        holder.mCommentDetailUserName.setText(bean.getAuthor().getNickname());
        holder.mCommentDetailUserScore.setRating(bean.getAvgStar());
        holder.mCommentDetailCommentContent.setText(bean.getContent());
        // Each badge appears only when its status equals exactly 1; any other value hides it.
        holder.mCommentDetailConfirmSchool.setVisibility(bean.getAuthor().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mCommentDetailConfirmZhima.setVisibility(bean.getAuthor().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mCommentDetailBorrowTimes.setVisibility(bean.getAuthor().getBorrowTimes() <= 0 ? View.GONE : View.VISIBLE);
        // This view is hidden on every bind, whatever the data.
        holder.mCommentDetailCommentBorrowTime.setVisibility(View.GONE);
        if (bean.getAuthor().getBorrowTimes() > 0)
            ILFactory.getLoader().loadResource(holder.mCommentDetailBorrowTimes, getCommentBorrowTime(bean.getAuthor().getBorrowTimes()), null);
    }

    /**
     * 获取评论租借次数图片
     */
    private int getCommentBorrowTime(int borrowTimes){
        // Picks a badge by count band: 1–2 gives the _1 image, 4 falls in 3–4 for _3, 7 falls in
        // 5–9 for _5, and 10 or more gives _10.
        return borrowTimes < 3 ? R.drawable.ic_item_product_comment_data_borrow_time_1 :
        borrowTimes < 5 ? R.drawable.ic_item_product_comment_data_borrow_time_3 :
                borrowTimes < 10 ? R.drawable.ic_item_product_comment_data_borrow_time_5 :
                        R.drawable.ic_item_product_comment_data_borrow_time_10;
    }
}
