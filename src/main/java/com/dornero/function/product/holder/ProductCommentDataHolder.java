/*
 * Caches the header widgets of a comment section and builds three per-comment holders, one for
 * each comment slot in the layout, each bound to its own sub-view. Callers use holders index 0 to
 * 2 to fill the slots. The stub views tied to slots 2 and 3 are kept beside them.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductCommentDataHolder extends BaseHolder {
	public TextView mProductCommentDataCommentNumber;
	public ImageView mProductCommentDataFuncMore;
	/**
	 * Always length three after construction, and index i matches the comment_(i+1) sub-view.
	 */
	public ViewHolder[] holders;
	public View mProductCommentDataStub2;
	public View mProductCommentDataStub3;

	public ProductCommentDataHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		holders = new ProductCommentDataHolder.ViewHolder[3];
		// Each ViewHolder searches only inside its own slot view, so the same child ids can repeat
		// across the three slots without clashing.
		holders[0] = new ViewHolder(getView(R.id.product_comment_data_comment_1));
		holders[1] = new ViewHolder(getView(R.id.product_comment_data_comment_2));
		holders[2] = new ViewHolder(getView(R.id.product_comment_data_comment_3));
		mProductCommentDataCommentNumber = (TextView) getView(R.id.product_comment_data_comment_number);
		mProductCommentDataFuncMore = (ImageView) getView(R.id.product_comment_data_func_more);
		mProductCommentDataStub2 = getView(R.id.product_comment_data_comment_2_stub);
		mProductCommentDataStub3 = getView(R.id.product_comment_data_comment_3_stub);
	}

	/**
	 * Non-static, so each instance also holds a reference to the enclosing
	 * ProductCommentDataHolder.
	 */
	public class ViewHolder {
		@BindView(R.id.product_comment_data_user_avatar)
		public ImageView mProductCommentDataUserAvatar;
		@BindView(R.id.product_comment_data_user_name)
		public TextView mProductCommentDataUserName;
		@BindView(R.id.product_comment_data_comment_content)
		public TextView mProductCommentDataCommentContent;
		@BindView(R.id.product_comment_data_user_score)
		public RatingBar mProductCommentDataUserScore;
		@BindView(R.id.product_comment_data_confirm_dial)
		public ImageView mProductCommentDataConfirmDial;
		@BindView(R.id.product_comment_data_confirm_school)
		public ImageView mProductCommentDataConfirmSchool;
		@BindView(R.id.product_comment_data_confirm_zhima)
		public ImageView mProductCommentDataConfirmZhima;
		@BindView(R.id.product_comment_data_borrow_times)
		public ImageView mProductCommentDataBorrowTimes;
		@BindView(R.id.product_comment_data_confirm_container)
		public LinearLayout mProductCommentDataConfirmContainer;
		public View itemView;

		ViewHolder(View itemView) {
			// Binding runs before itemView is stored. If a required id is absent from the slot
			// view, bind throws and the constructor does not finish.
			ButterKnife.bind(this, itemView);
			this.itemView = itemView;
		}
	}

}
