/*
 * Looks up the eleven widgets of one comment detail row by id, once, at construction. They cover
 * the author's avatar, name and rating, three confirmation icons, a borrow-times icon, their
 * container, and text views for borrow time, content and comment time. Callers then set them
 * through the public fields.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductCommentDetailHolder extends BaseHolder {
	public ImageView mCommentDetailUserAvatar;
	public TextView mCommentDetailUserName;
	public RatingBar mCommentDetailUserScore;
	public ImageView mCommentDetailConfirmDial;
	public ImageView mCommentDetailConfirmSchool;
	public ImageView mCommentDetailConfirmZhima;
	public ImageView mCommentDetailBorrowTimes;
	public LinearLayout mCommentDetailConfirmContainer;
	public TextView mCommentDetailCommentBorrowTime;
	public TextView mCommentDetailCommentContent;
	public TextView mCommentDetailCommentTime;

	public ProductCommentDetailHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		// Each cast assumes the layout declares that id with the matching widget type. A wrong
		// type throws ClassCastException while the holder is being built.
		mCommentDetailUserAvatar = (ImageView) getView(R.id.comment_detail_user_avatar);
		mCommentDetailUserName = (TextView) getView(R.id.comment_detail_user_name);
		// This one is a RatingBar rather than a TextView, so callers set a numeric rating here,
		// not text.
		mCommentDetailUserScore = (RatingBar) getView(R.id.comment_detail_user_score);
		mCommentDetailConfirmDial = (ImageView) getView(R.id.comment_detail_confirm_dial);
		mCommentDetailConfirmSchool = (ImageView) getView(R.id.comment_detail_confirm_school);
		mCommentDetailConfirmZhima = (ImageView) getView(R.id.comment_detail_confirm_zhima);
		mCommentDetailBorrowTimes = (ImageView) getView(R.id.comment_detail_borrow_times);
		mCommentDetailConfirmContainer = (LinearLayout) getView(R.id.comment_detail_confirm_container);
		mCommentDetailCommentBorrowTime = (TextView) getView(R.id.comment_detail_comment_borrow_time);
		mCommentDetailCommentContent = (TextView) getView(R.id.comment_detail_comment_content);
		mCommentDetailCommentTime = (TextView) getView(R.id.comment_detail_comment_time);
	}
}
