/*
 * Custom layout that fills itself from the schoolview layout as soon as it is built. Each of the
 * three constructors calls init to inflate the layout and look up the search bar views, so this
 * works whether it is made in code or from XML.
 */
package com.dornero.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornero.R;

public class SchoolView extends RelativeLayout{

    private LinearLayout llSearchOutside;//整个搜索栏的外部LinearLayout
    private LinearLayout llSearch;//整个搜索栏的LinearLayout
    private EditText etSchool;//学校搜索栏
    private RecyclerView mRecyclerView;
    private Context mContext;

    public SchoolView(Context context) {
        super(context);
        init(context);
    }

    public SchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SchoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this SchoolView and the lookups search its children.
        View view = View.inflate(context, R.layout.schoolview, this);
        llSearchOutside = (LinearLayout) view.findViewById(R.id.ll_search_outside);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        etSchool = (EditText) view.findViewById(R.id.et_school);
    }

}
