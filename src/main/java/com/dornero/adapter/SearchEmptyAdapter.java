/*
 * A RefreshAdapter whose rows all show the fixed search_empty_item layout. Binding does nothing,
 * so every row looks the same whatever the String list holds.
 */
package com.dornero.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;

import java.util.ArrayList;

public class SearchEmptyAdapter extends RefreshAdapter {

	public SearchEmptyAdapter(ArrayList<String> data) {
		super(data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		return new PublishedRentViewHolder(LayoutInflater.from(context).inflate(R.layout.search_empty_item, null));
	}

	/**
	 * Left empty because nothing in the row depends on the data at this position.
	 */
	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int position) {

	}

	public class PublishedRentViewHolder extends RecyclerView.ViewHolder {
		private ImageView pic;
		private TextView title;
		private TextView price;
		private ImageView editor;

		/**
		 * findViewById returns null for any of these ids that search_empty_item does not contain.
		 */
		public PublishedRentViewHolder(View view) {
			super(view);
			pic = (ImageView) view.findViewById(R.id.pic);
			title = (TextView) view.findViewById(R.id.title);
			price = (TextView) view.findViewById(R.id.price);
			editor = (ImageView) view.findViewById(R.id.editor);
		}
	}
}
