/*
 * Drives the product detail screen as one mixed list: each ProductBaseEntity subclass in the
 * adapter's data maps to a view type, that type picks a holder and layout, and a matching bind
 * method fills the holder. getCustomViewType is the single mapping, and both holder creation and
 * binding call it, so the three steps stay consistent only while they agree on the same constants.
 * Binders load remote images through the ILFactory loader and attach click handlers that open
 * other screens through Router, casting the adapter context to Activity. getSpanSizeLookUp exposes
 * a per-position span of 1 for recommendation items and 2 for every other row.
 */
package com.dornero.function.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.beans.CommentListBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.function.mine.view.EditUserInfoConfirmActivity;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductBorrowFlowEntity;
import com.dornero.function.product.entity.ProductCalendarEntity;
import com.dornero.function.product.entity.ProductCommentDataEntity;
import com.dornero.function.product.entity.ProductExpressInfoEntity;
import com.dornero.function.product.entity.ProductInfoEntity;
import com.dornero.function.product.entity.ProductMsgEntity;
import com.dornero.function.product.entity.ProductUserInfoEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeStubEntity;
import com.dornero.function.product.holder.ItemProductInfoHolder;
import com.dornero.function.product.holder.ProductBorrowFlowHolder;
import com.dornero.function.product.holder.ProductCalendarHolder;
import com.dornero.function.product.holder.ProductCommentDataHolder;
import com.dornero.function.product.holder.ProductExpressInfoHolder;
import com.dornero.function.product.holder.ProductInfoHolder;
import com.dornero.function.product.holder.ProductMsgHolder;
import com.dornero.function.product.holder.ProductUserInfoHolder;
import com.dornero.function.product.holder.ProductWhatYouLikeHolder;
import com.dornero.function.product.holder.ProductWhatYouLikeStubHolder;
import com.dornero.function.product.view.ProductCommentDetailActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.product.view.ProductMessageDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.glide.GlideCircleTransform;
import com.dornero.ui.base.BaseAdapter;
import com.dornero.ui.base.BaseHolder;
import com.dornero.ui.view.CircleNavigator;
import com.dornero.utils.ProductDepositCalculateKit;
import com.dornero.utils.ScreenKit;
import com.dornero.utils.UserKit;

import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 商品的type
 * <p>
 * 1 有多少种{@link RecyclerView.ViewHolder} 那么就应该有多少个type
 * <p>
 * 既然有这么多的type id 那么数据类应该还是多类的并存的集合
 */
public class ProductDetailAdapter extends BaseAdapter<ProductBaseEntity, BaseHolder> {

    /**
     * View type ids returned by getCustomViewType and switched on in createCustomViewHolder and
     * bindCustomViewHolder; each entity class needs its own distinct value here, or two rows would
     * share a holder class and the casts in bindCustomViewHolder would fail.
     */
    private static final int VIEW_INFO = 1;
    private static final int VIEW_CALENDER = 2;
    private static final int VIEW_USER_INFO = 4;
    private static final int VIEW_EXPRESS_INFO = 5;
    private static final int VIEW_COMMENT_DATA = 6;
    private static final int VIEW_PRODUCT_INFO = 7;
    private static final int VIEW_MSG = 8;
    private static final int VIEW_BORROW_FLOW = 9;
    private static final int VIEW_WHAT_YOU_LIKE_STUB = 10;
    private static final int VIEW_WHAT_YOU_LIKE = 11;
    private static final int VIEW_STUB = 12;

    /**
     * The context passed here is the one the bind methods use for inflation, resources and image
     * loading; their click handlers cast it to Activity, so this adapter must be built with an
     * Activity.
     */
    public ProductDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Checks the item's class in order and returns the first matching id; any item that matches
     * none of the listed classes, including a plain ProductBaseEntity, falls through to VIEW_STUB.
     * For example a ProductMsgEntity at this position yields VIEW_MSG (8).
     */
    @Override
    public int getCustomViewType(int position) {
        ProductBaseEntity productBaseEntity = getItem(position);
        return productBaseEntity instanceof ProductInfoEntity ? VIEW_INFO
                : productBaseEntity instanceof ProductCalendarEntity ? VIEW_CALENDER
                : productBaseEntity instanceof ProductUserInfoEntity ? VIEW_USER_INFO
                : productBaseEntity instanceof ProductExpressInfoEntity ? VIEW_EXPRESS_INFO
                : productBaseEntity instanceof ProductCommentDataEntity ? VIEW_COMMENT_DATA
                : productBaseEntity instanceof ProductMsgEntity ? VIEW_MSG
                : productBaseEntity instanceof ProductBorrowFlowEntity ? VIEW_BORROW_FLOW
                : productBaseEntity instanceof ProductWhatYouLikeEntity ? VIEW_WHAT_YOU_LIKE
                : productBaseEntity instanceof ProductWhatYouLikeStubEntity ? VIEW_WHAT_YOU_LIKE_STUB
                : VIEW_STUB;
    }

    /**
     * Builds one holder per view type, each bound to its own layout resource; for VIEW_STUB it
     * only logs, so the method returns null for that type and for any id not listed.
     */
    @Override
    public BaseHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        BaseHolder viewHolder = null;

        if (viewType == VIEW_INFO) {
            viewHolder = new ProductInfoHolder(parent, R.layout.view_product_info);
        } else if (viewType == VIEW_CALENDER) {
            viewHolder = new ProductCalendarHolder(parent, R.layout.view_product_calendar);
        } else if (viewType == VIEW_USER_INFO) {
            viewHolder = new ProductUserInfoHolder(parent, R.layout.view_product_user_info);
        } else if (viewType == VIEW_EXPRESS_INFO) {
            viewHolder = new ProductExpressInfoHolder(parent, R.layout.view_product_express_info);
        } else if (viewType == VIEW_COMMENT_DATA) {
            viewHolder = new ProductCommentDataHolder(parent, R.layout.view_product_comment_data);
        } else if (viewType == VIEW_MSG) {
            viewHolder = new ProductMsgHolder(parent, R.layout.view_product_msg);
        } else if (viewType == VIEW_BORROW_FLOW) {
            viewHolder = new ProductBorrowFlowHolder(parent, R.layout.view_product_borrow_flow);
        } else if (viewType == VIEW_WHAT_YOU_LIKE) {
            viewHolder = new ProductWhatYouLikeHolder(parent, R.layout.view_product_what_you_like);
        } else if (viewType == VIEW_WHAT_YOU_LIKE_STUB) {
            viewHolder = new ProductWhatYouLikeStubHolder(parent, R.layout.view_product_what_you_like_stub);
        } else if (viewType == VIEW_STUB) {
            XLog.e("view_stub");
        }
        return viewHolder;
    }

    /**
     * Recomputes the view type for the position and casts holder and entity to the pair that type
     * implies; the casts hold because the holder was created by createCustomViewHolder for the
     * same type. The VIEW_PRODUCT_INFO and VIEW_WHAT_YOU_LIKE_STUB branches bind nothing.
     */
    @Override
    public void bindCustomViewHolder(BaseHolder holder, final int position) {
        ProductBaseEntity productBaseEntity = getItem(position);

        if (getCustomViewType(position) == VIEW_INFO) {
            bindInfoView((ProductInfoHolder) holder, (ProductInfoEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_CALENDER) {
            bindCalendarView((ProductCalendarHolder) holder, (ProductCalendarEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_USER_INFO) {
            bindUserInfoView((ProductUserInfoHolder) holder, (ProductUserInfoEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_EXPRESS_INFO) {
            bindExpressInfoView((ProductExpressInfoHolder) holder, (ProductExpressInfoEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_COMMENT_DATA) {
            bindCommentDataView((ProductCommentDataHolder) holder, (ProductCommentDataEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_PRODUCT_INFO) {

        } else if (getCustomViewType(position) == VIEW_MSG) {
            bindMsgView((ProductMsgHolder) holder, (ProductMsgEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_BORROW_FLOW) {
            bindBorrowFlowView((ProductBorrowFlowHolder) holder, (ProductBorrowFlowEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_WHAT_YOU_LIKE) {
            bindWhatYouLikeView((ProductWhatYouLikeHolder) holder, (ProductWhatYouLikeEntity) productBaseEntity);
        } else if (getCustomViewType(position) == VIEW_WHAT_YOU_LIKE_STUB) {

        }
    }

    /**
     * Fills one recommendation card from the entity's WareBean and its user, so both must be
     * non-null. The shop label is always hidden, the two badges show only when their status equals
     * 1, and the dial icon is hidden only when the mobile string equals the empty string, so a
     * null mobile still shows it.
     */
    private void bindWhatYouLikeView(ProductWhatYouLikeHolder holder, ProductWhatYouLikeEntity item) {
        final WareBean wareBean = item.getWareBean();
        holder.mProductWhatYouLikeItemTitle.setText(wareBean.getName());
        // The price is turned into a string and inserted into the per-day price format resource.
        holder.mProductWhatYouLikeItemPrice.setText(String.format(context.getString(R.string.stub_price_per_day), "" + wareBean.getPrice()));
        holder.mProductWhatYouLikeItemDesc.setText(wareBean.getDescription());
        holder.mProductWhatYouLikeItemUsername.setText(wareBean.getUser().getNickname());
        holder.mProductWhatYouLikeItemShop.setVisibility(View.GONE);
        holder.mProductWhatYouLikeItemZhima.setVisibility(wareBean.getUser().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mProductWhatYouLikeItemSchool.setVisibility(wareBean.getUser().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mProductWhatYouLikeItemDial.setVisibility("".equals(wareBean.getUser().getMobile()) ? View.GONE : View.VISIBLE);


        // Tapping the avatar opens the owner's profile, passing the user id under the key "id".
        holder.mProductWhatYouLikeItemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity) context)
                        .putString("id", wareBean.getUser().getId())
                        .to(UserInfoActivity.class)
                        .launch();
            }
        });

        ILFactory.getLoader().loadNet(holder.mProductWhatYouLikeItemAvatar,
                "http://images.example" + wareBean.getUser().getAvatar80(),
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP)
                        .transform(new GlideCircleTransform(context)));

        // Loads only the first image's preview; with no images the drawable is cleared so a reused
        // holder does not keep a picture from the item it showed before.
        if (wareBean.getImages() != null && wareBean.getImages().size() > 0) {
            ILFactory.getLoader().
                    loadNet(holder.mProductWhatYouLikeItemPic,
                            "http://images.example" + wareBean.getImages().get(0).getPreview(),
                            ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        } else {
            holder.mProductWhatYouLikeItemPic.setImageDrawable(null);
        }
        // Tapping anywhere else on the card opens another product detail screen for this ware,
        // passed as a Parcelable under "ware".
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

    private void bindBorrowFlowView(ProductBorrowFlowHolder holder, ProductBorrowFlowEntity item) {

    }

    private void bindCalendarView(ProductCalendarHolder holder, ProductCalendarEntity item) {

    }

    /**
     * A view id of 0 means nothing to show, and the container is then left as it was. Otherwise
     * the container is emptied first so rebinding does not stack a second copy of the inflated
     * layout, then exactly one of the two message layouts is inflated according to the id.
     */
    private void bindMsgView(ProductMsgHolder holder, final ProductMsgEntity item) {
        if (item.getViewId() == 0) return;
        holder.mProductMsgContainer.removeAllViews();

        if (item.getViewId() == R.layout.item_view_product_msg_normal) {
            View normalView = LayoutInflater.from(context).inflate(R.layout.item_view_product_msg_normal, null, false);
            holder.mProductMsgContainer.addView(normalView);
            // The normal layout shows message author avatars plus a "more" control that opens the
            // full message screen with the total count, owner id and item id.
            final ItemProductInfoHolder.NormalViewHolder normalViewHolder = new ItemProductInfoHolder.NormalViewHolder(normalView);
            normalViewHolder.mProductMsgUserMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent((Activity) context)
                            .to(ProductMessageDetailActivity.class)
                            .putInt("count", item.getTotalElements())
                            .putString("ownerId", item.getOwnerId())
                            .putString("id", item.getId())
                            .launch();
                }
            });
            List<MessageBean.ContentBean> messageItem = item.getContent();
            // Hides avatar slots from the end down to the total count; with 2 messages i runs 6,
            // 5, 4, 3 and hides children 5, 4, 3 and 2, leaving slots 0 and 1. This assumes the
            // container has at least six children, and because the layout is freshly inflated on
            // every bind, all slots start visible again.
            for (int i = 6; i > item.getTotalElements(); i--) {
                normalViewHolder.mProductMsgUserAvatarContainer.getChildAt(i - 1).setVisibility(View.GONE);
            }
            // Loads no more avatars than there are messages counted, messages delivered, or slots
            // available; for example 10 total, 4 delivered and 6 slots gives 4.
            int avatarCount = Math.min(Math.min(item.getTotalElements(), messageItem.size()),
                    normalViewHolder.mProductMsgUserAvatarContainer.getChildCount());
            for (int i = 0; i < avatarCount; i++) {
                ILFactory.getLoader().loadNet((ImageView) normalViewHolder.mProductMsgUserAvatarContainer.getChildAt(i),
                        "http://images.example" + messageItem.get(i).getAuthor().getAvatar80(),
                        ILoader.Options.defaultOptions()
                                .scaleType(ImageView.ScaleType.CENTER_CROP)
                                .transform(new GlideCircleTransform(context)));
            }
        }
        // The empty layout offers an add button; it opens the message screen only after
        // UserKit.isLogin passes, and that check is given true as its second argument.
        if (item.getViewId() == R.layout.item_view_product_msg_empty) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_view_product_msg_empty, null, false);
            holder.mProductMsgContainer.addView(emptyView);
            final ItemProductInfoHolder.EmptyViewHolder emptyViewHolder = new ItemProductInfoHolder.EmptyViewHolder(emptyView);
            // 未添加评论
            emptyViewHolder.mProductMsgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserKit.isLogin(context, true)) {
                        Router.newIntent((Activity) context)
                                .to(ProductMessageDetailActivity.class)
                                .putInt("count", item.getTotalElements())
                                .putString("ownerId", item.getOwnerId())
                                .putString("id", item.getId())
                                .launch();
                    }
                }
            });
        }

    }

    /**
     * Uses getNumberOfElements both for the header text and to decide how many of the three
     * preview rows to fill; with zero comments the whole item is hidden instead.
     */
    private void bindCommentDataView(ProductCommentDataHolder holder, ProductCommentDataEntity item) {
        int numberOfComments = item.getNumberOfElements();

        final String commentNumber = String.format(context.getString(R.string.stub_product_comment_data_comment_number), "" + numberOfComments);
        holder.mProductCommentDataCommentNumber.setText(commentNumber);

        if (numberOfComments > 0) {
            holder.itemView.setVisibility(View.VISIBLE);

            // One comment hides rows two and three with their separators, two hides row three, and
            // any larger count binds three rows, which needs the content list to hold at least
            // three entries.
            switch (numberOfComments) {
                case 1:
                    holder.holders[1].itemView.setVisibility(View.GONE);
                    holder.mProductCommentDataStub2.setVisibility(View.GONE);
                    holder.holders[2].itemView.setVisibility(View.GONE);
                    holder.mProductCommentDataStub3.setVisibility(View.GONE);
                    bindCommentData(holder.holders[0], item.getContent().get(0));

                    break;

                case 2:
                    holder.holders[2].itemView.setVisibility(View.GONE);
                    holder.mProductCommentDataStub3.setVisibility(View.GONE);
                    bindCommentData(holder.holders[0], item.getContent().get(0));
                    bindCommentData(holder.holders[1], item.getContent().get(1));

                    break;

                default:
                    bindCommentData(holder.holders[0], item.getContent().get(0));
                    bindCommentData(holder.holders[1], item.getContent().get(1));
                    bindCommentData(holder.holders[2], item.getContent().get(2));
                    break;
            }

            // Caps the count at the three preview holders so the listener loop below stays inside
            // the holders array; 7 comments become 3.
            numberOfComments = numberOfComments >= 3 ? 3 : numberOfComments;

            for (int i = 0; i < numberOfComments; i++) {
                // Copied into a final local so each anonymous listener reads its own row index
                // rather than the loop variable.
                final int finalI = i;

                // Tapping a row's avatar opens that comment author's profile.
                holder.holders[i].mProductCommentDataUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent((Activity) context)
                                .to(UserInfoActivity.class)
                                .putString("id", item.getContent().get(finalI)
                                        .getAuthor()
                                        .getId())
                                .launch();
                    }
                });

                // Tapping a row, like the "more" control below, opens the comment detail screen
                // with the formatted header text and the ware id.
                holder.holders[i].itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent((Activity) context)
                                .to(ProductCommentDetailActivity.class)
                                .putString("commentNumber", commentNumber)
                                .putString("id", item.getWareId())
                                .launch();
                    }
                });
            }

            holder.mProductCommentDataFuncMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 在界面中添加所有的总评论数量

                    Router.newIntent((Activity) context)
                            .to(ProductCommentDetailActivity.class)
                            .putString("commentNumber", commentNumber)
                            .putString("id", item.getWareId())
                            .launch();
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one preview row from a comment and its author: circular avatar, nickname, average star
     * rating and text. The school and zhima badges show only for status 1, and the borrow-times
     * badge is shown and given an icon only when the author's count is above 0.
     */
    private void bindCommentData(ProductCommentDataHolder.ViewHolder holder, CommentListBean.ContentBean content) {
        ILFactory.getLoader().loadNet(holder.mProductCommentDataUserAvatar,
                "http://images.example" + content.getAuthor().getAvatar80(),
                ILoader.Options.defaultOptions()
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .transform(new GlideCircleTransform(context)));
        holder.mProductCommentDataUserName.setText(content.getAuthor().getNickname());
        holder.mProductCommentDataUserScore.setRating(content.getAvgStar());
        holder.mProductCommentDataCommentContent.setText(content.getContent());
        holder.mProductCommentDataConfirmSchool.setVisibility(
                content.getAuthor().getStudentStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mProductCommentDataConfirmZhima.setVisibility(
                content.getAuthor().getZhimaStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mProductCommentDataBorrowTimes.setVisibility(content.getAuthor().getBorrowTimes() > 0 ? View.VISIBLE : View.GONE);
        if (content.getAuthor().getBorrowTimes() > 0) {
            ILFactory.getLoader().loadResource(holder.mProductCommentDataBorrowTimes, getCommentBorrowTime(content.getAuthor().getBorrowTimes()), null);
        }
    }

    /**
     * Maps a borrow count to a badge drawable by tier: below 3 gives the _1 icon, 3 to 4 the _3
     * icon, 5 to 9 the _5 icon, and 10 or more the _10 icon; for example 4 yields the _3 icon.
     */
    private int getCommentBorrowTime(int borrowTime) {
        int upDrawableId;
        if (borrowTime < 3) {
            upDrawableId = R.drawable.ic_item_product_comment_data_borrow_time_1;
        } else if (borrowTime < 5) {
            upDrawableId = R.drawable.ic_item_product_comment_data_borrow_time_3;
        } else if (borrowTime < 10) {
            upDrawableId = R.drawable.ic_item_product_comment_data_borrow_time_5;
        } else {
            upDrawableId = R.drawable.ic_item_product_comment_data_borrow_time_10;
        }
        return upDrawableId;
    }

    /**
     * Shows the shipping address in the consignment format string and toggles each delivery option
     * separately from its own boolean flag.
     */
    private void bindExpressInfoView(ProductExpressInfoHolder holder, ProductExpressInfoEntity item) {
        holder.mProductExpressInfoAddr.setText(
                String.format(context.getString(R.string.stub_product_express_consignment),
                        item.getProductExpressAddr()));
        holder.mProductExpressInfoTradingMeet.setVisibility(item.isProductExpressHaveTradingMeet() ? View.VISIBLE : View.GONE);
        holder.mProductExpressInfoExpress.setVisibility(item.isProductExpressHaveExpress() ? View.VISIBLE : View.GONE);
        holder.mProductExpressInfoStorePickup.setVisibility(item.isProductExpressHaveStorePickup() ? View.VISIBLE : View.GONE);
        holder.mProductExpressInfoBlitzExpress.setVisibility(item.isProductExpressHaveBlitzExpress() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds only when the seller id is non-null; otherwise every view keeps whatever the layout or
     * an earlier bind left in it. Score and score count are inserted into their format resources,
     * and tapping the seller block opens the profile for that id.
     */
    private void bindUserInfoView(ProductUserInfoHolder holder, final ProductUserInfoEntity item) {
        if (item.getProductUserInfoUserId() != null) {
            ILFactory.getLoader().
                    loadNet(holder.mProductUserAvatar,
                            "http://images.example" + item.getProductUserInfoUserAvatar(),
                            ILoader.Options.defaultOptions()
                                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                                    .transform(new GlideCircleTransform(context)));
            holder.mProductUserInfoUserName.setText(item.getProductUserInfoUserName());
            holder.mProductUserInfoUserScore.setText(
                    String.format(context.getString(R.string.stub_product_user_info_score),
                            item.getProductUserInfoUserScore()));
            holder.mProductUserInfoUserScoreNumber.setText(
                    String.format(context.getString(R.string.stub_product_user_info_score_number),
                            item.getProductUserInfoUserScoreNumber()));

            holder.mProductUserContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent((Activity) context)
                            .putString("id", item.getProductUserInfoUserId())
                            .to(UserInfoActivity.class)
                            .launch();
                }
            });

            // When none of the three verification flags is set, the three badges and their
            // container are all hidden; otherwise each badge follows its own flag.
            if (!item.isProductUserInfoUserDialConfirm() &&
                    !item.isProductUserInfoUserZhimaConfirm() &&
                    !item.isProductUserInfoUserSchoolConfirm()) {
                holder.mProductUserInfoConfirmDial.setVisibility(View.GONE);
                holder.mProductUserInfoConfirmZhima.setVisibility(View.GONE);
                holder.mProductUserInfoConfirmSchool.setVisibility(View.GONE);
                holder.mProductUserInfoConfirmContainer.setVisibility(View.GONE);
            } else {
                holder.mProductUserInfoConfirmDial.setVisibility(item.isProductUserInfoUserDialConfirm() ? View.VISIBLE : View.GONE);
                holder.mProductUserInfoConfirmZhima.setVisibility(item.isProductUserInfoUserZhimaConfirm() ? View.VISIBLE : View.GONE);
                holder.mProductUserInfoConfirmSchool.setVisibility(item.isProductUserInfoUserSchoolConfirm() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Sets the picture pager height to three quarters of the screen width using integer division,
     * so a 1080 pixel wide screen gives 1080 / 4 * 3 = 810. This sizing runs even when the ware is
     * null, while everything after it needs a ware.
     */
    private void bindInfoView(final ProductInfoHolder holder, ProductInfoEntity item) {
        final WareBean wareBean = item.getWareBean();

        ViewGroup.LayoutParams playerLayoutParams = holder.mProductItemPics.getLayoutParams();
        // 设置宽高比例
        playerLayoutParams.height = ScreenKit.getScreenWidth(context) / 4 * 3;
        holder.mProductItemPics.setLayoutParams(playerLayoutParams);
        if (wareBean != null) {
            // A new pictures adapter is built on every bind; the indicator gets one circle per
            // page, a circle tap moves the pager to that page, and ViewPagerHelper.bind keeps the
            // indicator in step with swipes.
            ProductPicsAdapter productPicsAdapter = new ProductPicsAdapter(context, wareBean);
            holder.mProductItemPics.setAdapter(productPicsAdapter);

            // 初始化当前的指示器
            CircleNavigator circleNavigator = new CircleNavigator(context);
            circleNavigator.setCircleCount(productPicsAdapter.getCount());
            circleNavigator.setCircleColor(Color.parseColor("#CCD1D1D1"));
            circleNavigator.setCircleHighLightColor(context.getResources().getColor(R.color.colorAccent));
            circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    holder.mProductItemPics.setCurrentItem(index);
                }
            });
            holder.mProductItemPicsIndicator.setNavigator(circleNavigator);
            ViewPagerHelper.bind(holder.mProductItemPicsIndicator, holder.mProductItemPics);


            holder.mProductName.setText(wareBean.getName());
            holder.mProductDesc.setText(wareBean.getDescription());
            holder.mProductPrice.setText(String.format("￥%s", wareBean.getPrice()));
            if (wareBean.getPrice().equals(wareBean.getPrice())) {
                holder.mProductPriceNoDiscount.setVisibility(View.GONE);
            } else {
                holder.mProductPriceNoDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mProductPriceNoDiscount.setText(String.format("￥%s", wareBean.getPrice()));
            }

            // A logged-in user with a non-zero zhima or student status sees the discounted deposit
            // from the entity, the original deposit struck through, and the discount amount.
            // Anyone else sees the full deposit and the largest amount that could be covered for
            // them.
            UserBean user = UserKit.getUser(context);
            if (user != null &&
                    (user.getZhimaStatus() != 0
                    || user.getStudentStatus() != 0)) {
                holder.mProductDepositNoDiscount.setVisibility(View.VISIBLE);
                holder.mProductDeposit.setText(String.format("￥%s",
                        item.getDepositAfterDiscount()));
                holder.mProductDepositNoDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mProductDepositNoDiscount.setText(String.format("￥%s", wareBean.getDeposit()));
                holder.mProductDiscount.setText(String.format("平台已垫付 ￥%s", String.valueOf(item.getDepositDiscount())));
                holder.mProductDiscountInfo.setText("点击查看");
            } else {
                holder.mProductDepositNoDiscount.setVisibility(View.GONE);
                holder.mProductDeposit.setText(String.format("￥%s", wareBean.getDeposit()));
                // The deposit string is parsed as an int, so a value that is not a whole number
                // throws NumberFormatException. The amount shown is the full deposit minus
                // ProductDepositCalculateKit's result for that deposit with arguments 1 and 1.
                holder.mProductDiscount.setText(String.format("平台最高可垫付 ￥%s",
                        Integer.parseInt(wareBean.getDeposit()) -
                                ProductDepositCalculateKit.getDepositAfterDiscount(
                                        Integer.parseInt(wareBean.getDeposit()),
                                        1,
                                        1)));
                holder.mProductDiscountInfo.setText("点击提升");
            }
            // The discount link first passes the UserKit.isLogin check and only then opens the
            // verification editing screen.
            holder.mProductDiscountInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserKit.isLogin(context, true)) {
                        Router.newIntent((Activity) context)
                                .to(EditUserInfoConfirmActivity.class)
                                .launch();
                        //调转到认证界面
                    }
                }
            });
        }
    }

    /**
     * Returns 1 for recommendation items and 2 for every other row, using the same view type
     * mapping as the rest of the adapter.
     */
    public int getSpanSizeLookUp(int position) {
        return getCustomViewType(position) == VIEW_WHAT_YOU_LIKE ? 1 : 2;
    }
}
