/*
 * Exposes a single FrameLayout container from a caller-chosen layout, looked up once at
 * construction.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductMsgHolder extends BaseHolder {
	public FrameLayout mProductMsgContainer;

	public ProductMsgHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		mProductMsgContainer = (FrameLayout) getView(R.id.product_msg_container);
	}
}
