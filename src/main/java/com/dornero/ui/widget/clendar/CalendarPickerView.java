/*
 * Lists one row per month, from the month of minDate to the month of the day before maxDate, each
 * drawn by a MonthView with a title, a weekday header and a 6×7 grid of cells. init fixes the
 * range and month list and has to come first, since it resets the mode and the selection; inMode
 * and withSelectedDate then work on that state. Taps reach onDayClicked through one shared
 * listener, which updates selectedCals and refreshes the adapter so every month rebinds its cells
 * from minCal, maxCal, today and the selection. Custom day views and decorators are applied during
 * each bind.
 */
package com.dornero.ui.widget.clendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历选择器：按月竖直排列 [minDate, maxDate) 之间的月份，可点选其中的日期。
 * <pre>
 * calendar.init(minDate, maxDate)
 *         .inMode(CalendarPickerView.SelectionMode.RANGE)
 *         .withSelectedDate(new Date());
 * </pre>
 * SINGLE 选一天；RANGE 先点起始日，再点结束日选中整段，第三次点击重新开始。
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * First day of each listed month, in order; one list row per entry.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * 选中的日期（当天 0 点），按先后排序
     */
    private final List<Calendar> selectedCals = new ArrayList<>();
    private Calendar minCal;
    private Calendar maxCal;
    /**
     * Midnight of the day the picker was built; used to mark the today cell.
     */
    private final Calendar today;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private final MonthAdapter adapter = new MonthAdapter();
    private List<CalendarCellDecorator> decorators;
    private DayViewAdapter dayViewAdapter;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        ViewCompat.setNestedScrollingEnabled(this, true);
        today = dayStart(new Date());
    }

    /**
     * 设置可选的日期范围：minDate（含）到 maxDate（不含），清空已选日期，选择方式回到 SINGLE
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        minCal = dayStart(minDate);
        maxCal = dayStart(maxDate);
        selectionMode = SelectionMode.SINGLE;
        selectedCals.clear();

        months.clear();
        Calendar month = monthStart(minCal);
        // Example: 15 Jan to 1 Mar lists January and February, and 1 Jan to 1 Jan lists nothing,
        // because the day before falls in December.
        Calendar lastDay = (Calendar) maxCal.clone();
        lastDay.add(Calendar.DATE, -1);
        Calendar lastMonth = monthStart(lastDay);
        while (!month.after(lastMonth)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    /**
     * 自定义每一天的显示内容
     */
    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    /**
     * 给每一天加上自定义的样式
     */
    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            // Only changes how later clicks are handled; days already selected stay as they are.
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * 选中一天并滚动到它所在的月份
         */
        public FluentInitializer withSelectedDate(Date selectedDate) {
            Calendar cal = dayStart(selectedDate);
            // Days outside [minCal, maxCal) are ignored. A selectable day always falls in a listed
            // month, so indexOfMonth gives a valid row here. In RANGE mode a second call extends
            // the first day into a range, as a second tap would.
            if (isSelectable(cal)) {
                onDayClicked(cal);
                setSelection(indexOfMonth(cal));
            }
            return this;
        }
    }

    // ---------------- 选择 ----------------

    private boolean isSelectable(Calendar day) {
        return !day.before(minCal) && day.before(maxCal);
    }

    /**
     * In RANGE mode, a click after a lone start day adds every day from the day after the start
     * through the clicked day, so the list stays sorted and without gaps. Any other click restarts
     * with just that day: no selection yet, a range already chosen, or a day on or before the
     * start. Example: start on the 3rd, click the 6th, giving 3, 4, 5, 6; clicking the 8th then
     * gives 8 alone.
     */
    private void onDayClicked(Calendar day) {
        switch (selectionMode) {
            case SINGLE:
                selectedCals.clear();
                selectedCals.add(day);
                break;
            case RANGE:
                if (selectedCals.size() == 1 && day.after(selectedCals.get(0))) {
                    Calendar start = selectedCals.get(0);
                    Calendar next = (Calendar) start.clone();
                    next.add(Calendar.DATE, 1);
                    while (!next.after(day)) {
                        selectedCals.add((Calendar) next.clone());
                        next.add(Calendar.DATE, 1);
                    }
                } else {
                    selectedCals.clear();
                    selectedCals.add(day);
                }
                break;
        }
        // Every month rebinds, so the marks in all rows follow the new selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by calendar day; -1 when the day is not selected.
     */
    private int indexOfSelected(Calendar day) {
        for (int i = 0; i < selectedCals.size(); i++) {
            if (sameDay(selectedCals.get(i), day)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 when the day's month is not listed.
     */
    private int indexOfMonth(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                return i;
            }
        }
        return -1;
    }

    private CalendarCellView.RangeState rangeStateOf(Calendar day) {
        // A lone day in RANGE mode gets no range state; its cell is still drawn as selected
        // through setSelected.
        if (selectionMode != SelectionMode.RANGE || selectedCals.size() < 2) {
            return CalendarCellView.RangeState.NONE;
        }
        // Since the list is sorted and has no gaps, its first and last entries are the ends, and
        // any other match lies between them.
        if (sameDay(day, selectedCals.get(0))) {
            return CalendarCellView.RangeState.FIRST;
        }
        if (sameDay(day, selectedCals.get(selectedCals.size() - 1))) {
            return CalendarCellView.RangeState.LAST;
        }
        return indexOfSelected(day) >= 0 ? CalendarCellView.RangeState.MIDDLE : CalendarCellView.RangeState.NONE;
    }

    // ---------------- 日期工具 ----------------

    private static Calendar dayStart(Date date) {
        // Uses the default time zone and locale. Every Calendar here descends from this one, so
        // day comparisons and the week layout follow the device settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Calendar monthStart(Calendar day) {
        Calendar cal = (Calendar) day.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares year and day of year only, so the time of day does not matter.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private int dp(float value) {
        // The cast truncates, e.g. 8.5 px becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------- 月份列表 ----------------

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Month rows never take list clicks or selection; days are tapped through each cell's
            // own listener.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled MonthView is reused; bind rewrites every cell's date, state and row
            // visibility for the new month.
            MonthView monthView = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            monthView.bind(months.get(position));
            return monthView;
        }
    }

    /**
     * 一个月：标题、星期行和 6 行日期
     */
    private class MonthView extends LinearLayout {

        private final TextView titleView;
        /**
         * Six rows of seven cover any month: a 31-day month whose 1st falls in the last column
         * spans six weeks.
         */
        private final CalendarCellView[] cells = new CalendarCellView[42];
        private final LinearLayout[] weekRows = new LinearLayout[6];
        /**
         * The day view adapter whose makeCellView last ran on these cells.
         */
        private DayViewAdapter appliedDayViewAdapter;

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setPadding(dp(8), dp(8), dp(8), dp(8));

            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setPadding(0, dp(8), 0, dp(8));
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The header starts at the locale's first weekday. Example: with Monday first (2), i =
            // 0 gives index 1 and i = 6 gives index 0, so the header runs from Monday to Sunday.
            int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            LinearLayout header = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView weekDay = new TextView(context);
                weekDay.setGravity(Gravity.CENTER);
                weekDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                weekDay.setTextColor(Color.parseColor("#999999"));
                weekDay.setText(WEEK_DAYS[(firstDayOfWeek - 1 + i) % 7]);
                header.addView(weekDay, new LayoutParams(0, dp(28), 1));
            }
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            for (int row = 0; row < 6; row++) {
                LinearLayout weekRow = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    cell.setOnClickListener(cellClickListener);
                    weekRow.addView(cell, new LayoutParams(0, dp(40), 1));
                    cells[row * 7 + col] = cell;
                }
                weekRows[row] = weekRow;
                addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void bind(Calendar month) {
            // Cells are remade only when the picker's day view adapter differs from the one last
            // applied, so reused rows are not rebuilt on every bind.
            if (dayViewAdapter != appliedDayViewAdapter) {
                appliedDayViewAdapter = dayViewAdapter;
                if (dayViewAdapter != null) {
                    for (CalendarCellView cell : cells) {
                        dayViewAdapter.makeCellView(cell);
                    }
                }
            }
            // Calendar.MONTH counts from 0, hence the + 1.
            titleView.setText(String.format("%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));

            Calendar day = (Calendar) month.clone();
            // Number of days from the week's first column back to the 1st. Example: with Monday
            // first (2) and a month starting on Wednesday (4), (4 - 2 + 7) % 7 = 2, so the grid
            // starts on the Monday two days earlier.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DATE, -offset);
            for (int row = 0; row < 6; row++) {
                boolean rowInMonth = false;
                for (int col = 0; col < 7; col++) {
                    CalendarCellView cell = cells[row * 7 + col];
                    // Only the month field is compared; a 42-day grid never reaches the same month
                    // in another year.
                    boolean currentMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    rowInMonth |= currentMonth;
                    Calendar cellDay = (Calendar) day.clone();
                    // The tag carries the cell's date to the click listener.
                    cell.setTag(cellDay);
                    cell.setCurrentMonth(currentMonth);
                    // Days from neighbouring months, shown to fill the grid, are never selectable
                    // or drawn as selected.
                    cell.setSelectable(currentMonth && isSelectable(cellDay));
                    cell.setToday(sameDay(cellDay, today));
                    cell.setRangeState(rangeStateOf(cellDay));
                    cell.setSelected(currentMonth && indexOfSelected(cellDay) >= 0);
                    // When a cell has no day-number text view, no number is set.
                    if (cell.getDayOfMonthTextView() != null) {
                        cell.getDayOfMonthTextView().setText(String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
                    }
                    // Decorators run after all state is set, in list order, so each can override
                    // what came before.
                    if (decorators != null) {
                        for (CalendarCellDecorator decorator : decorators) {
                            decorator.decorate(cell, cellDay.getTime());
                        }
                    }
                    day.add(Calendar.DATE, 1);
                }
                // A week with no day of this month is hidden. Example: a 28-day February starting
                // in the first column fills 4 rows and hides the last 2. Visibility is set on
                // every bind, so hidden rows come back when a view is reused.
                weekRows[row].setVisibility(rowInMonth ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Initialised with the picker, before any MonthView exists, so every cell gets a non-null
     * listener; one instance serves all cells.
     */
    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarCellView cell = (CalendarCellView) v;
            // The instanceof check also passes over a cell not yet bound, whose tag is still null.
            if (cell.isCurrentMonth() && cell.isSelectable() && cell.getTag() instanceof Calendar) {
                onDayClicked((Calendar) cell.getTag());
            }
        }
    };
}
