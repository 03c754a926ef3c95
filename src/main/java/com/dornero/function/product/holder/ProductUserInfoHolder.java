/*
 * Caches a user info block: avatar, name, a score label with its number, three confirmation icons
 * with their container, and the outer container. All nine are resolved once in the constructor, so
 * binding code only touches fields and never searches the view tree again.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductUserInfoHolder extends BaseHolder {

	public ImageView mProductUserAvatar;
	public TextView mProductUserInfoUserName;
	public TextView mProductUserInfoUserScore;
	public TextView mProductUserInfoUserScoreNumber;
	public ImageView mProductUserInfoConfirmDial;
	public ImageView mProductUserInfoConfirmSchool;
	public ImageView mProductUserInfoConfirmZhima;
	public LinearLayout mProductUserInfoConfirmContainer;
	public RelativeLayout mProductUserContainer;

	public ProductUserInfoHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		mProductUserAvatar = (ImageView) getView(R.id.product_user_avatar);
		mProductUserInfoUserName = (TextView) getView(R.id.product_user_info_user_name);
		// The score is split over two text views, so callers set label and number separately, not
		// one RatingBar as the comment holders use.
		mProductUserInfoUserScore = (TextView) getView(R.id.product_user_info_user_score);
		mProductUserInfoUserScoreNumber = (TextView) getView(R.id.product_user_info_user_score_number);
		mProductUserInfoConfirmDial = (ImageView) getView(R.id.product_user_info_confirm_dial);
		mProductUserInfoConfirmSchool = (ImageView) getView(R.id.product_user_info_confirm_school);
		mProductUserInfoConfirmZhima = (ImageView) getView(R.id.product_user_info_confirm_zhima);
		mProductUserInfoConfirmContainer = (LinearLayout) getView(R.id.product_user_info_confirm_container);
		mProductUserContainer = (RelativeLayout) getView(R.id.product_user_container);
	}
}
