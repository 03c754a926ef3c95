/*
 * Makes the header sticky by scrolling the whole layout between 0 and the header's height, with
 * the content measured to fill the screen below the nav bar. Three things change the offset:
 * nested pre-scroll and pre-fling from a scrolling child, drags on the header through the touch
 * methods, and OverScroller animations advanced in computeScroll. All changes pass through
 * scrollTo, which clamps the offset and notifies the listener. Children are taken by index in
 * onFinishInflate.
 */
package com.dornero.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 吸顶布局：竖直排列的 头部(第 1 个子 View) / 导航栏(第 2 个) / 内容(第 3 个，如 ViewPager)。
 * 向上滑动时先把头部滑出去，导航栏吸在顶部，内容再滚动；内容滚到顶后继续下拉再把头部拉回来。
 * 内容里的列表（RecyclerView 等）通过嵌套滚动把滑动交给本布局。
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private View topView;
    private View navView;
    private View contentView;

    /**
     * topViewHeight is the largest allowed offset and is refreshed on each layout; isStick holds
     * the last stick state, so the listener hears only changes.
     */
    private int topViewHeight;
    private boolean isStick;

    private final OverScroller scroller;
    private final NestedScrollingParentHelper parentHelper;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * lastY is the finger's y at the previous handled event; dragging marks a header drag that
     * this layout owns.
     */
    private float lastY;
    private boolean dragging;

    private onStickStateChangeListener stickStateChangeListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        parentHelper = new NestedScrollingParentHelper(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.stickStateChangeListener = listener;
    }

    /**
     * 回到顶部：把头部完整展开
     */
    public void setStick() {
        scroller.abortAnimation();
        // Animates from the current offset back to 0, and computeScroll then steps the animation
        // each frame.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 头部内容变化后重新计算头部高度
     */
    public void updateTopViews() {
        // A new layout pass re-measures the header, and onLayout refreshes topViewHeight and
        // re-clamps the offset if the header shrank.
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        navView = getChildAt(1);
        contentView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (topView == null) {
            return;
        }
        // 头部按自身内容的高度；内容区占满导航栏以下的整屏。本布局的高度不变，多出的部分靠滚动露出
        measureChild(topView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
        if (contentView != null) {
            // For example, a 1920 px layout with a 120 px nav bar gives content exactly 1800 px,
            // so the children overflow by the header's height, which is the scroll range.
            contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - navHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
        // If the header got shorter, the offset is clamped; for example, an offset of 500 with a
        // new height of 300 moves to 300.
        if (getScrollY() > topViewHeight) {
            scrollTo(0, topViewHeight);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every offset change, including scrollBy, animation steps and layout, is clamped here to
        // 0..topViewHeight.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Notifies even when the offset is unchanged, so the percent callback can repeat the same
        // value.
        notifyStickState(y);
    }

    private void notifyStickState(int y) {
        // A zero-height header never counts as stuck. With a height of 400, y = 200 reports 0.5
        // and not stuck, and y = 400 reports 1.0 and stuck.
        boolean stick = topViewHeight > 0 && y >= topViewHeight;
        if (stickStateChangeListener != null) {
            stickStateChangeListener.scrollPercent(topViewHeight == 0 ? 0 : (float) y / topViewHeight);
            if (stick != isStick) {
                stickStateChangeListener.isStick(stick);
            }
        }
        isStick = stick;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(int velocityY) {
        // The fling is bounded to y values from 0 to topViewHeight.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // ---------------- 嵌套滚动：内容里的列表滑动时先滑动头部 ----------------

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any vertical nested scroll; horizontal-only scrolls, such as a ViewPager swipe,
        // are left to the child.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // A new finger scroll stops any running fling or setStick animation.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling up (dy > 0) hides the header first while any of it is visible; scrolling down
        // reveals it only once the target list is already at its top.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Reports only what was actually scrolled after clamping; for example, dy = 50 with 20
            // px of header left consumes 20, and the child scrolls the other 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Uses the same conditions as onNestedPreScroll. When they hold, the layout flings itself,
        // and returning true keeps the child from flinging.
        boolean hideTop = velocityY > 0 && getScrollY() < topViewHeight;
        boolean showTop = velocityY < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hideTop || showTop) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    // ---------------- 直接拖动头部 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Intercepts only a gesture that started over the visible header; lastY plus the
                // offset gives the touch in content coordinates. For example, a touch at 100 with
                // offset 250 and header height 400 gives 350, which is inside.
                boolean inTop = lastY + getScrollY() < topViewHeight;
                if (inTop && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastY = event.getY();
                // Claiming DOWN makes the later MOVE events of a gesture no child took come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (dy > 0) lowers the offset toward 0, revealing the
                    // header.
                    scrollBy(0, (int) -dy);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The sign is flipped because upward finger velocity is negative while the
                        // offset has to grow.
                        fling(-velocityY);
                    }
                }
                dragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event) || dragging;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 吸顶状态与头部滑出比例的监听
     */
    public interface onStickStateChangeListener {
        /**
         * @param isStick 导航栏是否已吸顶
         */
        void isStick(boolean isStick);

        /**
         * @param v 头部滑出的比例，0 为完全展开，1 为完全滑出
         */
        void scrollPercent(float v);
    }
}
