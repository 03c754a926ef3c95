/*
 * Lays out one child view per adapter item in a vertical column, placed so that currentItem sits
 * in the centre row, and shifts them by scrollingOffset pixels. Drags, flings and snap animations
 * all feed pixel deltas into doScroll. doScroll turns each delta into a new currentItem plus a
 * leftover offset, lays the children out again and notifies changing listeners. A Scroller drives
 * flings and snaps through computeScroll, and startScrolling and finishScrolling bracket each
 * scroll for scrolling listeners.
 */
package com.dornero.ui.widget.picker.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dornero.ui.widget.picker.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的条目，中间一行为当前项；上下拖动 / 快速滑动后停在最近的一项，
 * 点击某一项则滚到该项。当前项变化时通知 {@link OnWheelChangedListener}。
 */
public class WheelView extends ViewGroup {

    /**
     * The measured height fits five rows, so the current row has two rows above it and two below.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * 条目相对"当前项居中"位置的像素偏移，正数为向下
     */
    private int scrollingOffset;
    /**
     * One height for every row, taken from the tallest child in onMeasure and used in all position
     * math.
     */
    private int itemHeight;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean isScrollingPerformed;
    private boolean isJustifying;
    private int lastScrollerY;

    private final Paint linePaint;
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    /**
     * Any change or invalidation from the adapter rebuilds every child view.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip their own drawing pass by default; this clears that flag.
        setWillNotDraw(false);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /**
     * 设置条目适配器，当前项回到合法范围内
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered so its changes no longer rebuild this wheel; a null
        // adapter leaves the wheel empty.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    /**
     * 当前选中项的下标
     */
    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuildItems() {
        // Stops any animation and zeroes the offset, so a pending scroll is not applied to the new
        // children.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Each item view is created fresh with nothing to reuse. A null item falls back to the
            // adapter's empty item, and a position with neither adds no child.
            View item = viewAdapter.getItem(i, null, this);
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item != null) {
                addView(item);
            }
        }
        // Clamps the current item into the new range, or to 0 for an empty adapter.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    // ---------------- 测量与布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // First pass: width bounded by the available space minus padding, height unbounded, to
        // find each item's natural size.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, rows fall back to 40dp.
        if (maxHeight == 0) {
            maxHeight = (int) (getResources().getDisplayMetrics().density * 40);
        }
        itemHeight = maxHeight;

        // EXACTLY uses the given width; otherwise the widest item plus padding, capped by the
        // limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);

        // 条目与滚轮同宽，文字居中
        int itemWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // Second pass forces every item to the full inner width and the common row height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    private void layoutItems() {
        // Rows are stacked around the centred current row: in a 200px view with 40px rows and
        // current item 2, item 2 has top 80, item 0 top 0 and item 4 top 160. A positive offset
        // shifts all of them down.
        int centerTop = (getHeight() - itemHeight) / 2;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + itemHeight);
        }
    }

    // ---------------- 绘制：中间选中框与上下渐隐 ----------------

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int centerTop = (height - itemHeight) / 2;
        // Drawn after the children, so the two dividers around the centre row and the fades above
        // and below it lie over the items.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);

        int shadowHeight = Math.max(0, centerTop);
        topShadow.setBounds(0, 0, width, shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, height - shadowHeight, width, height);
        bottomShadow.draw(canvas);
    }

    // ---------------- 滚动 ----------------

    /**
     * 条目整体移动 delta 像素（正数向下），并据此更新当前项
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        // 当前居中位置（以像素计，0 为第一项居中）
        int position = currentItem * itemHeight - scrollingOffset - delta;
        int maxPosition = (count - 1) * itemHeight;
        // Clamping stops the wheel at the first and last items, so dragging past either end moves
        // nothing further.
        if (position < 0) {
            position = 0;
        } else if (position > maxPosition) {
            position = maxPosition;
        }
        // Rounds to the nearest row: (55 + 20) / 40 = 1, leaving an offset of 40 - 55 = -15, so
        // item 1 becomes current and is drawn 15px above the centre.
        int newItem = (position + itemHeight / 2) / itemHeight;
        scrollingOffset = newItem * itemHeight - position;
        // One large delta can cross several rows but reports a single change from the old item to
        // the new one.
        if (newItem != currentItem) {
            int oldItem = currentItem;
            currentItem = newItem;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, newItem);
            }
        }
        layoutItems();
        invalidate();
    }

    private void startScrolling() {
        // The flag keeps listeners from hearing a start twice; finishScrolling clears it.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 平滑滚动 delta 像素（正数向下）
     */
    private void smoothScroll(int delta, boolean justify) {
        // The Scroller runs from 0 to delta, and computeScroll applies only the change since
        // lastScrollerY, so that value is reset here.
        scroller.forceFinished(true);
        lastScrollerY = 0;
        isJustifying = justify;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 停到最近的一项
     */
    private void justify() {
        // Moving by the negated offset centres the nearest row exactly; for example, an offset of
        // -15 scrolls 15px down.
        if (scrollingOffset != 0) {
            smoothScroll(-scrollingOffset, true);
        } else {
            finishScrolling();
        }
    }

    private void scrollToItem(int index) {
        // With 40px rows, current item 2 and no offset, going to item 4 scrolls 80 - 160 = -80px,
        // moving the rows up two places.
        int position = currentItem * itemHeight - scrollingOffset;
        // Marks a scroll as running, so finishScrolling reports its end once the snap settles.
        startScrolling();
        smoothScroll(position - index * itemHeight, true);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        // doScroll gets the increment since the last frame, not the Scroller's absolute position.
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        if (!scroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (isJustifying) {
            isJustifying = false;
            if (scrollingOffset != 0) {
                doScroll(-scrollingOffset);
            }
            finishScrolling();
        } else {
            justify();
        }
    }

    // ---------------- 触摸 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to this view's onTouchEvent; child item views never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches but does nothing with them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops any fling or snap and asks the parent not to intercept, so
                // an enclosing scroller cannot take over the drag.
                scroller.forceFinished(true);
                isJustifying = false;
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger passes the touch slop; until then the
                // gesture can still end as a tap.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    startScrolling();
                }
                if (isScrollingPerformed) {
                    // lastY advances only when a whole pixel was applied, so slow sub-pixel
                    // movement builds up instead of being lost to the int cast.
                    int delta = (int) (event.getY() - lastY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingPerformed) {
                    // Velocity is in pixels per second, capped at the system maximum; a faster
                    // release flings, and a slower one only snaps.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        lastScrollerY = 0;
                        isJustifying = false;
                        // doScroll still clamps to the real ends, and with isJustifying false,
                        // computeScroll starts a snap when the fling stops.
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -getItemsCount() * itemHeight,
                                getItemsCount() * itemHeight);
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        justify();
                    }
                } else {
                    // 点击：滚到被点的那一项
                    int distance = (int) event.getY() - getHeight() / 2;
                    // Rounds the distance from the centre to whole rows, adding the half-row bias
                    // with the distance's sign because int division truncates toward zero. In a
                    // 200px view with 40px rows, a tap at y=150 gives (50+20)/40 = 1, and a tap at
                    // y=45 gives (-55-20)/40 = -1.
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    int index = currentItem + items;
                    if (index >= 0 && index < getItemsCount()) {
                        // Click listeners hear any valid row, including the current one, which is
                        // not scrolled.
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                        if (index != currentItem) {
                            scrollToItem(index);
                        }
                    }
                }
                // The tracker is released at the end of each gesture and obtained again on the
                // next event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    justify();
                }
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
