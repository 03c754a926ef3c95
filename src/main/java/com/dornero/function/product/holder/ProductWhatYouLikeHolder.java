/*
 * Holds the widgets of one item card: a picture, the poster's avatar and name, four badge icons
 * (dial, zhima, school, shop), and text views for title, description and price. The ten lookups
 * run once in the constructor, and callers afterwards use only the public fields.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductWhatYouLikeHolder extends BaseHolder {
	public ImageView mProductWhatYouLikeItemPic;
	public ImageView mProductWhatYouLikeItemAvatar;
	public TextView mProductWhatYouLikeItemUsername;
	public ImageView mProductWhatYouLikeItemDial;
	public ImageView mProductWhatYouLikeItemZhima;
	public ImageView mProductWhatYouLikeItemSchool;
	public ImageView mProductWhatYouLikeItemShop;
	public TextView mProductWhatYouLikeItemTitle;
	public TextView mProductWhatYouLikeItemDesc;
	public TextView mProductWhatYouLikeItemPrice;

	public ProductWhatYouLikeHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		mProductWhatYouLikeItemPic = (ImageView) getView(R.id.product_what_you_like_item_pic);
		mProductWhatYouLikeItemAvatar = (ImageView) getView(R.id.product_what_you_like_item_avatar);
		mProductWhatYouLikeItemUsername = (TextView) getView(R.id.product_what_you_like_item_username);
		// The icons are looked up in a different order from the comment holders, with zhima before
		// school. Only the ids decide which widget each field gets, so these lines can be
		// reordered freely.
		mProductWhatYouLikeItemDial = (ImageView) getView(R.id.product_what_you_like_item_dial);
		mProductWhatYouLikeItemZhima = (ImageView) getView(R.id.product_what_you_like_item_zhima);
		mProductWhatYouLikeItemSchool = (ImageView) getView(R.id.product_what_you_like_item_school);
		mProductWhatYouLikeItemShop = (ImageView) getView(R.id.product_what_you_like_item_shop);
		mProductWhatYouLikeItemTitle = (TextView) getView(R.id.product_what_you_like_item_title);
		mProductWhatYouLikeItemDesc = (TextView) getView(R.id.product_what_you_like_item_desc);
		mProductWhatYouLikeItemPrice = (TextView) getView(R.id.product_what_you_like_item_price);
	}
}
