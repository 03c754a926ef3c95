/*
 * Shows one calendar day as a FrameLayout around a centred TextView, with flags for current month,
 * today, selectable and position in a selected range. Every setter, the overridden setSelected
 * included, stores its value and calls refreshAppearance. That method derives text visibility,
 * cell background, text colour and weight from all flags together, so the order in which flags are
 * set does not matter.
 */
package com.dornero.ui.widget.clendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 日历中的一天：显示日期数字，并按状态（本月 / 今天 / 可选 / 选中 / 区间中的位置）改变外观。
 * 默认的日期文字可用 {@link DayViewAdapter} 换成自定义的 View。
 */
public class CalendarCellView extends FrameLayout {

    /**
     * 在选中区间中的位置
     */
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private static final int COLOR_SELECTED = Color.parseColor("#FF6A3C");
    private static final int COLOR_RANGE = Color.parseColor("#FFE1D6");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_TEXT_DISABLED = Color.parseColor("#CCCCCC");

    private boolean isSelectable;
    private boolean isCurrentMonth;
    private boolean isToday;
    private RangeState rangeState = RangeState.NONE;
    private TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dayOfMonthTextView = textView;
    }

    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
        refreshAppearance();
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
        refreshAppearance();
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
        refreshAppearance();
    }

    public boolean isToday() {
        return isToday;
    }

    public void setRangeState(RangeState rangeState) {
        // Null is stored as NONE, so refreshAppearance can compare without a null check.
        this.rangeState = rangeState == null ? RangeState.NONE : rangeState;
        refreshAppearance();
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside refreshAppearance already sees the new
        // value.
        super.setSelected(selected);
        refreshAppearance();
    }

    /**
     * 显示日期数字的 TextView（{@link DayViewAdapter} 可替换）
     */
    public void setDayOfMonthTextView(TextView textView) {
        // Only the reference changes; the given TextView is not added to this layout here, and
        // later styling goes to it.
        this.dayOfMonthTextView = textView;
        refreshAppearance();
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    private void refreshAppearance() {
        // No styling happens while no TextView is set, e.g. after passing null above.
        if (dayOfMonthTextView == null) {
            return;
        }
        // 不属于本月的格子留空
        dayOfMonthTextView.setVisibility(isCurrentMonth ? VISIBLE : INVISIBLE);

        int background = Color.TRANSPARENT;
        // Defaults: dark text when selectable, grey otherwise, on a transparent background.
        int textColor = isSelectable ? COLOR_TEXT : COLOR_TEXT_DISABLED;
        // Out-of-month cells never get selection or today styling; their text is hidden anyway.
        if (isCurrentMonth && isSelected()) {
            // Inner days of a range get the light tint with selection-coloured text; FIRST, LAST
            // and NONE get a solid fill with white text.
            if (rangeState == RangeState.MIDDLE) {
                background = COLOR_RANGE;
                textColor = COLOR_SELECTED;
            } else {
                background = COLOR_SELECTED;
                textColor = Color.WHITE;
            }
        } else if (isCurrentMonth && isToday && isSelectable) {
            // A selectable today that is not selected is marked only by its text colour.
            textColor = COLOR_SELECTED;
        }
        setBackgroundColor(background);
        dayOfMonthTextView.setTextColor(textColor);
        // Bold marks today whatever the other flags are.
        dayOfMonthTextView.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
    }
}
