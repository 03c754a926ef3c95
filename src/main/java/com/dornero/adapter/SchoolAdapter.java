/*
 * Lists schools as plain text rows built in code and reports a tapped row's name and id to an
 * optional listener. The data and listener are set from outside. setData only swaps the reference,
 * so the caller must notify the adapter afterwards for the rows to change.
 */
package com.dornero.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.beans.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表：每行一个学校名称，点击回调 {@link OnClickSchoolListener}（名称与学校 id）
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {

    /**
     * Starts empty so getItemCount works before setData; a null list is also treated as empty.
     */
    private List<SchoolEntity.SchoolData> data = new ArrayList<>();
    private OnClickSchoolListener onClickSchoolListener;

    public void setData(List<SchoolEntity.SchoolData> data) {
        // Keeps the list by reference and does not call notifyDataSetChanged.
        this.data = data;
    }

    public void setOnClickSchoolListener(OnClickSchoolListener onClickSchoolListener) {
        this.onClickSchoolListener = onClickSchoolListener;
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 14dp converted to pixels, used as padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SchoolViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        // Captured per bind, so a click reports the school shown in this row when it was bound.
        final SchoolEntity.SchoolData school = data.get(position);
        holder.name.setText(school.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows are bound; with
                // none set, a tap does nothing.
                if (onClickSchoolListener != null) {
                    onClickSchoolListener.onClickSchool(school.getName(), school.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class SchoolViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SchoolViewHolder(TextView itemView) {
            super(itemView);
            // The row view is the TextView itself, so no lookup is needed.
            name = itemView;
        }
    }

    public interface OnClickSchoolListener {
        void onClickSchool(String selText, long selId);
    }
}
