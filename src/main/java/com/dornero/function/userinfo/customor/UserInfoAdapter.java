/*
 * Feeds a user profile list whose first row is the user's header and whose other rows are that
 * user's wares. View type, holder class and bind method are all chosen by position alone. So the
 * list must hold a UserInfoUserEntity at position 0 and UserInfoWareEntity items after it. Binding
 * the header also sets up the activity's plus button, which either edits one's own profile or
 * opens a chat with this user. Tapping a ware row opens its detail screen.
 */
package com.dornero.function.userinfo.customor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.function.mine.view.EditUserInfoActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.entity.UserInfoBaseEntity;
import com.dornero.function.userinfo.customor.entity.UserInfoUserEntity;
import com.dornero.function.userinfo.customor.entity.UserInfoWareEntity;
import com.dornero.function.userinfo.customor.holder.UserInfoUserHolder;
import com.dornero.function.userinfo.customor.holder.UserInfoWareHolder;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.ui.base.BaseAdapter;
import com.dornero.ui.base.BaseHolder;
import com.dornero.utils.OtherKit;
import com.dornero.utils.UserKit;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter<UserInfoBaseEntity, BaseHolder> {
    /**
     * getCustomViewType returns these ids: 1 for the header row and 2 for every ware row.
     */
    public static final int USER_INFO_VIEW_NORMAL = 1;
    public static final int USER_INFO_VIEW_WARE = 2;
    /**
     * Kept to reach the activity's plus button. Both constructors cast the context, so any context
     * other than a UserInfoActivity throws ClassCastException.
     */
    private UserInfoActivity activity;

    public UserInfoAdapter(Context context) {
        super(context);
        activity = (UserInfoActivity) context;
    }

    public UserInfoAdapter(Context context, List<UserInfoBaseEntity> list) {
        super(context, list);
        activity = (UserInfoActivity) context;
    }

    @Override
    public int getCustomViewType(int position) {
        return position == 0 ? USER_INFO_VIEW_NORMAL : USER_INFO_VIEW_WARE;
    }

    @Override
    public BaseHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants gives null.
        return viewType == USER_INFO_VIEW_NORMAL ? new UserInfoUserHolder(parent, R.layout.item_userinfo_user) :
                (viewType == USER_INFO_VIEW_WARE ? new UserInfoWareHolder(parent, R.layout.item_userinfo_ware) : null);
    }

    @Override
    public void bindCustomViewHolder(BaseHolder holder, int position) {
        UserInfoBaseEntity item = getItem(position);
        // The casts follow the same position rule as getCustomViewType, so an entity of the wrong
        // kind at a position throws ClassCastException.
        if (position == 0) {
            bindUserView((UserInfoUserHolder) holder, (UserInfoUserEntity) item);
        } else {
            bindProductView((UserInfoWareHolder) holder, (UserInfoWareEntity) item);
        }
    }

    private void bindProductView(UserInfoWareHolder holder, UserInfoWareEntity item) {
        final WareBean wareBean = item.getWareBean();
        holder.mUserinfoItemTitle.setText(wareBean.getName());
        // The price becomes a string and is substituted into the per-day price format resource.
        holder.mUserinfoItemPrice.setText(String.format(context.getString(R.string.stub_price_per_day), wareBean.getPrice() + ""));
        holder.mUserinfoItemDesc.setText(wareBean.getDescription());
        // Only the first image's preview path is loaded, appended to the fixed server base.
        if (wareBean.getImages() != null && wareBean.getImages().size() > 0) {
            ILFactory.getLoader().loadNet(
                    holder.mUserinfoItemPic,
                    "http://server.example" + wareBean.getImages().get(0).getPreview(),
                    ILoader.Options.defaultOptions()
                            .scaleType(ImageView.ScaleType.CENTER_CROP)
            );
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous ware's
            // picture.
            holder.mUserinfoItemPic.setImageDrawable(null);
        }
        // The listener captures this row's wareBean and passes it as a parcelable extra named
        // "ware".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity) context)
                        .to(ProductDetailActivity.class)
                        .putParcelable("ware", wareBean)
                        .launch();
            }
        });
    }

    private void bindUserView(UserInfoUserHolder holder, final UserInfoUserEntity item) {
        final UserBean userBean = item.getUserBean();
        // The plus button belongs to the activity, not the holder, so each header bind replaces
        // its icon and click listener.
        ImageView funcPlus = activity.getActivityUserInfoFuncPlus();
        ILFactory.getLoader().loadNet(
                holder.mItemUserinfoAvatar,
                "http://server.example" + userBean.getAvatar(),
                ILoader.Options.defaultOptions()
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .transform(new GlideCircleTransform(context))

        );
        holder.mItemUserinfoUsername.setText(userBean.getNickname());
        // The score format takes the borrow average as it is. The borrow count is turned into a
        // string first.
        holder.mItemUserinfoScore.setText(String.format(context.getString(R.string.stub_product_user_info_score), userBean.getBorrowScaleAVG()));
        holder.mItemUserinfoScoreNumber.setText(String.format(context.getString(R.string.stub_product_user_info_score_number), userBean.getBorrowTimes() + ""));
        // Generation and constellation both come from the birthday; gender 1 selects the first
        // literal and any other value the second.
        holder.mItemUserinfoShortInfo.setText(String.format(
                context.getString(R.string.stub_user_info_short),
                OtherKit.getGeneration(userBean.getBirthday()),
                OtherKit.getConstellation(userBean.getBirthday()),
                userBean.getGender() == 1 ? "男" : "女"
        ));
        // Each badge shows only when its status equals 1.
        holder.mItemUserinfoConfirmZhima.setVisibility(userBean.getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mItemUserinfoConfirmSchool.setVisibility(userBean.getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        // Only the empty string hides the signature and its stub; any other value, null included,
        // is set as the text.
        if ("".equals(userBean.getSignature())) {
            holder.mItemUserinfoSign.setVisibility(View.GONE);
            holder.mItemUserinfoSignStub.setVisibility(View.GONE);
        } else {
            holder.mItemUserinfoSign.setText(userBean.getSignature());
        }
        // Own profile: the plus button edits the profile; otherwise it opens a chat with this user
        if (UserKit.getUser(context) != null && userBean.getId().equals(UserKit.getUser(context).getId())) {
            // getUser is checked for null before the ids are compared, so a viewer with no stored
            // user always gets the send-message branch.
            funcPlus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_userinfo_func_edit));
            funcPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent((Activity) context)
                            .to(EditUserInfoActivity.class)
                            .launch();
                }
            });
        } else {
            funcPlus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_userinfo_func_send_msg));
            funcPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat opens only when isLogin returns true. The extras carry chat type 1,
                    // the user id as a string, the nickname and the path from getAvatar80.
                    if (UserKit.isLogin(context, true)) {
                        Router.newIntent((Activity) context)
                                .to(ChatActivity.class)
                                .putInt("chatType", 1)
                                .putString("userId", userBean.getId() + "")
                                .putString("username", userBean.getNickname())
                                .putString("avatarPath", userBean.getAvatar80())
                                .launch();
                    }
                }
            });
        }
    }

    /**
     * Returns a span of 2 for the header row and 1 for each ware row.
     */
    public int getSpanSizeLookUp(int position) {
        return position == 0 ? 2 : 1;
    }
}
