/*
 * Wraps a layout chosen by the caller's resource id in a BaseHolder, without caching any child
 * views.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.dornero.ui.base.BaseHolder;

public class ProductBorrowFlowHolder extends BaseHolder {

	public ProductBorrowFlowHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
	}
}
