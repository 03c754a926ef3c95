/*
 * Caches the widgets of a product summary section. These are a ViewPager for pictures with a
 * MagicIndicator, and text views for name, description, price and deposit, with an undiscounted
 * counterpart for each of the last two, plus discount and discount detail. The holder only stores
 * pager and indicator; it does not link them to each other.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProductInfoHolder extends BaseHolder {

	public ViewPager mProductItemPics;
	public MagicIndicator mProductItemPicsIndicator;
	public TextView mProductName;
	public TextView mProductDesc;
	public TextView mProductPrice;
	public TextView mProductPriceNoDiscount;
	public TextView mProductDeposit;
	public TextView mProductDepositNoDiscount;
	public TextView mProductDiscount;
	public TextView mProductDiscountInfo;

	public ProductInfoHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		// No adapter is set on the pager here, so it shows no pages until one is supplied from
		// outside.
		mProductItemPics = (ViewPager) getView(R.id.product_item_pics);
		//商品图片指示器
		mProductItemPicsIndicator = (MagicIndicator) getView(R.id.product_item_pics_indicator);
		//商品名称
		mProductName = (TextView) getView(R.id.product_name);
		//商品描述
		mProductDesc = (TextView) getView(R.id.product_desc);
		//商品价格
		mProductPrice = (TextView) getView(R.id.product_price);
		//商品无优惠价格
		mProductPriceNoDiscount = (TextView) getView(R.id.product_price_no_discount);
		//商品押金
		mProductDeposit = (TextView) getView(R.id.product_deposit);
		//商品无优惠押金
		mProductDepositNoDiscount = (TextView) getView(R.id.product_deposit_no_discount);
		//商品折扣
		mProductDiscount = (TextView) getView(R.id.product_discount);
		//商品折扣说明
		mProductDiscountInfo = (TextView) getView(R.id.product_discount_info);
	}

}
