/*
 * Passes the caller's layout id straight to BaseHolder and keeps no child views of its own.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.dornero.ui.base.BaseHolder;

/**
 * 商品详情页面日历部分
 */

public class ProductCalendarHolder extends BaseHolder {

	public ProductCalendarHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
	}
}
