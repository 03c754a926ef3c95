/*
 * Holds four text views, one per rule line of a caller-chosen layout, looked up once in the
 * constructor so binding code can set the lines without searching again.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductBorrowRuleHolder extends BaseHolder {
	public TextView mProductBorrowRuleLine1;
	public TextView mProductBorrowRuleLine2;
	public TextView mProductBorrowRuleLine3;
	public TextView mProductBorrowRuleLine4;

	public ProductBorrowRuleHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);
		// If a child with one of these ids is not a TextView, the cast throws ClassCastException
		// during construction.
		mProductBorrowRuleLine1 = (TextView) getView(R.id.product_borrow_rule_line1);
		mProductBorrowRuleLine2 = (TextView) getView(R.id.product_borrow_rule_line2);
		mProductBorrowRuleLine3 = (TextView) getView(R.id.product_borrow_rule_line3);
		mProductBorrowRuleLine4 = (TextView) getView(R.id.product_borrow_rule_line4);
	}
}
