/*
 * Feeds user search results into a RecyclerView list, where each row shows a user's nickname and
 * round-cropped avatar. Tapping a row opens UserInfoActivity for that user. Rows use the
 * item_business_search_result layout and BusinessSearchResultHolder for view access, and the item
 * list comes from the inherited data field.
 */
package com.dornero.function.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.glide.GlideCircleTransform;

public class BusinessSearchResultAdapter extends SimpleRecAdapter<UserBean, BusinessSearchResultHolder> {
    public BusinessSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BusinessSearchResultHolder newViewHolder(View view) {
        return new BusinessSearchResultHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_business_search_result;
    }

    @Override
    public void onBindViewHolder(BusinessSearchResultHolder holder, int position) {
        final UserBean userBean = data.get(position);
        holder.mBusinessSearchUsername.setText(userBean.getNickname());
        // The avatar URL is a fixed host prefix plus the bean's avatar path, loaded center-cropped
        // and clipped to a circle.
        ILFactory.getLoader().loadNet(holder.mBusinessSearchIcon,
                "http://app.example" + userBean.getAvatar80(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP).transform(new GlideCircleTransform(context)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for the router, so the adapter must be built
                // with an Activity. The user id captured from this row's bean is passed under the
                // id key.
                Router.newIntent((Activity) context)
                        .to(UserInfoActivity.class)
                        .putString("id", userBean.getId())
                        .launch();
            }
        });
    }
}
