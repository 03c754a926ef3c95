/*
 * Finds the five text views of a delivery section once in the constructor, an address line and
 * four delivery method labels, which callers then reach through the public fields.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductExpressInfoHolder extends BaseHolder {
	public TextView mProductExpressInfoAddr;
	public TextView mProductExpressInfoBlitzExpress;
	public TextView mProductExpressInfoStorePickup;
	public TextView mProductExpressInfoTradingMeet;
	public TextView mProductExpressInfoExpress;

	public ProductExpressInfoHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		// The five lookups do not depend on each other, so their order does not matter.
		mProductExpressInfoAddr = (TextView) getView(R.id.product_express_info_addr);
		mProductExpressInfoBlitzExpress = (TextView) getView(R.id.product_express_info_blitz_express);
		mProductExpressInfoStorePickup = (TextView) getView(R.id.product_express_info_store_pickup);
		mProductExpressInfoTradingMeet = (TextView) getView(R.id.product_express_info_trading_meet);
		mProductExpressInfoExpress = (TextView) getView(R.id.product_express_info_express);
	}
}
