/*
 * Builds, in code, a full-size vertical layout that centres an optional image above an optional
 * grey message line. Both children start hidden, and each setter fills its child and makes it
 * visible, so a state page shows only the parts a caller has set.
 */
package com.dornero.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表状态页（空数据等）：居中的一张图片和一行提示文字
 */
public class StateView extends LinearLayout {

    private ImageView picView;
    private TextView msgView;

    public StateView(Context context) {
        super(context);
        init();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These match-parent params apply until a parent adds the view with its own params, which
        // replace them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        picView = new ImageView(getContext());
        picView.setVisibility(GONE);
        addView(picView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        msgView = new TextView(getContext());
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextColor(Color.parseColor("#999999"));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgView.setVisibility(GONE);
        LayoutParams msgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 16 dp gap is converted to pixels with the display density; for example, density 2
        // gives 32 px.
        msgParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        addView(msgView, msgParams);
    }

    public void setPic(@DrawableRes int resId) {
        picView.setImageResource(resId);
        // Setting a picture also reveals the image, which stays hidden if only a message is set.
        picView.setVisibility(VISIBLE);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(VISIBLE);
    }
}
