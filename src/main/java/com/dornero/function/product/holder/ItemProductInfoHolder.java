/*
 * Two plain holders, not BaseHolder subclasses, each take an already inflated view and cache its
 * children through findViewById. One keeps a more icon and an avatar container, and the other
 * keeps a single add label.
 */
package com.dornero.function.product.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.R;

public class ItemProductInfoHolder {

	public  static class NormalViewHolder {
		public ImageView mProductMsgUserMore;
		public LinearLayout mProductMsgUserAvatarContainer;

		/**
		 * If the id is missing, findViewById gives null, which the cast passes through, so the
		 * field stays null.
		 */
		public NormalViewHolder(View itemView) {
			mProductMsgUserMore = (ImageView) itemView.findViewById(R.id.product_msg_user_more);
			mProductMsgUserAvatarContainer = (LinearLayout) itemView.findViewById(R.id.product_msg_user_avatar_container);
		}
	}

	public static class EmptyViewHolder {
		public TextView mProductMsgAdd;

		public EmptyViewHolder(View itemView) {
			mProductMsgAdd = (TextView) itemView.findViewById(R.id.product_msg_add);
		}
	}
}
