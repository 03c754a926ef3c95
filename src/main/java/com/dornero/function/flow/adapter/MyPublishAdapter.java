/*
 * Binds each ware the user has published to a list row showing its name, description, daily price,
 * favorite count and first image. A dot drawn after the related-borrow label flags wares whose
 * status is 1. Tapping the row opens the ware's detail screen with the ware object, and tapping
 * the related-borrow label opens the related-borrow list with the ware's id.
 */
package com.dornero.function.flow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.WareBean;
import com.dornero.function.flow.entity.MyPublishEntity;
import com.dornero.function.flow.holder.MyPublishHolder;
import com.dornero.function.flow.view.RelativeBorrowActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.utils.ScreenKit;

public class MyPublishAdapter extends SimpleRecAdapter<MyPublishEntity, MyPublishHolder> {

    public MyPublishAdapter(Context context) {
        super(context);
    }

    @Override
    public MyPublishHolder newViewHolder(View itemView) {
        return new MyPublishHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_publish;
    }

    @Override
    public void onBindViewHolder(MyPublishHolder holder, int position) {
        final WareBean entity = data.get(position).getWareBean();
        holder.mMyPublishItemTitle.setText(entity.getName());
        holder.mMyPublishItemDesc.setText(entity.getDescription());
        holder.mMyPublishItemPrice.setText(String.format(context.getString(R.string.stub_price_per_day), entity.getPrice() + ""));

        // A positive favorite count shows the number and the filled icon; zero or a negative count
        // hides the number with INVISIBLE, keeping its space, and shows the empty icon.
        if (entity.getFavors() > 0) {
            holder.mMyPublishItemFavorNumber.setText(entity.getFavors() + "");
            holder.mMyPublishItemFavorNumber.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadResource(holder.mMyPublishItemFavor, R.drawable.ic_product_func_favor, ILoader.Options.defaultOptions());
        } else {
            holder.mMyPublishItemFavorNumber.setVisibility(View.INVISIBLE);
            ILFactory.getLoader().loadResource(holder.mMyPublishItemFavor, R.drawable.ic_product_func_unfavor, ILoader.Options.defaultOptions());
        }

        // Only the first image's preview path is loaded, appended to the fixed host; with no
        // images the drawable is cleared so a recycled row does not keep the previous picture.
        if (entity.getImages() != null && entity.getImages().size() > 0) {
            ILFactory.getLoader().loadNet(holder.mMyPublishItemPic, "http://app-server.example" + entity.getImages().get(0).getPreview(), ILoader.Options.defaultOptions
                    ().scaleType(ImageView.ScaleType.CENTER_CROP));
        } else {
            holder.mMyPublishItemPic.setImageDrawable(null);
        }

        if (entity.getStatus() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.relative_borrow_indicator);
            // setCompoundDrawables uses the drawable's bounds as they are, so a 5 dp square must
            // be set first or nothing is drawn.
            drawable.setBounds(0, 0, ScreenKit.dp2px(context, 5), ScreenKit.dp2px(context, 5));
            holder.mMyPublishItemRelativeBorrow.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing the drawables is needed because a recycled holder may still show the dot
            // from a ware with status 1.
            holder.mMyPublishItemRelativeBorrow.setCompoundDrawables(null, null, null, null);
        }

        // entity is captured here, so both listeners use the ware bound to this row even if the
        // list later changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent((Activity) context).to(ProductDetailActivity.class).putParcelable("ware", entity).launch();
            }
        });

        holder.mMyPublishItemRelativeBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent((Activity) context).to(RelativeBorrowActivity.class).putString("id", entity.getId()).launch();
            }
        });
    }
}
