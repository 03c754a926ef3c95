/*
 * Feeds a ListView with past search keywords, one per row. Each row is a single-line TextView made
 * in code and reused through convertView.
 */
package com.dornero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索历史列表：每行一个搜索过的关键词
 */
public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Used to build rows and read display metrics, so it must be given at construction.
     */
    private Context context;
    private ArrayList<String> data;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> data) {
        // Keeps the caller's list by reference; the caller notifies the adapter after changes.
        this.data = data;
    }

    public ArrayList<String> getData() {
        // Returns the same list the adapter shows, so edits made through it change the rows.
        return data;
    }

    @Override
    public int getCount() {
        // When no list has been set yet, the count is zero.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Styling is applied only when a new view is made. A recycled view already has it, so only
        // its text changes.
        if (textView == null) {
            textView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(getItem(position));
        return textView;
    }
}
