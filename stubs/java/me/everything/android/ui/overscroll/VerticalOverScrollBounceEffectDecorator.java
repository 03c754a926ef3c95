/* Replacement for overscroll-decor (me.everything.android.ui.overscroll), which no registry serves: written from the app's calls. */
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

/**
 * A vertical bounce: when the view is dragged on past its top (or bottom) end, the view itself follows
 * the finger, slowed down by a ratio, and when let go it slides back to its place. Each move is
 * reported to the update listener with the offset of the view.
 */
public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {

    private static final long BOUNCE_BACK_DURATION_MS = 400;

    private final ScrollViewOverScrollDecorAdapter mViewAdapter;
    private final float mTouchDragRatioFwd;
    private final float mTouchDragRatioBck;
    private final float mDecelerateFactor;

    private IOverScrollUpdateListener mUpdateListener;
    private int mState = IOverScrollState.STATE_IDLE;
    private float mOffset;
    private float mLastY;
    private boolean mHaveLastY;
    private ValueAnimator mBounceBackAnimator;

    /**
     * @param touchDragRatioFwd finger distance per pixel of over-scroll while dragging away from the end
     * @param touchDragRatioBck finger distance per pixel of over-scroll while dragging back towards it
     * @param decelerateFactor  how hard the bounce back slows down as it arrives (its size is used)
     */
    public VerticalOverScrollBounceEffectDecorator(ScrollViewOverScrollDecorAdapter viewAdapter,
                                                   float touchDragRatioFwd, float touchDragRatioBck,
                                                   float decelerateFactor) {
        mViewAdapter = viewAdapter;
        mTouchDragRatioFwd = touchDragRatioFwd;
        mTouchDragRatioBck = touchDragRatioBck;
        mDecelerateFactor = decelerateFactor;
        View view = viewAdapter.getView();
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        mUpdateListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                mHaveLastY = true;
                if (mState == IOverScrollState.STATE_BOUNCE_BACK) {
                    // caught while going back: drag on from where the view stands
                    mState = mOffset > 0 ? IOverScrollState.STATE_DRAG_START_SIDE : IOverScrollState.STATE_DRAG_END_SIDE;
                    mBounceBackAnimator.cancel();
                    if (mOffset == 0) {
                        mState = IOverScrollState.STATE_IDLE;
                    }
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the first pointer may change: take up the next move afresh
                mHaveLastY = false;
                return mState != IOverScrollState.STATE_IDLE;
            case MotionEvent.ACTION_MOVE:
                return onMove(v, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHaveLastY = false;
                if (mState == IOverScrollState.STATE_DRAG_START_SIDE || mState == IOverScrollState.STATE_DRAG_END_SIDE) {
                    bounceBack();
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(View v, MotionEvent event) {
        float y = event.getRawY();
        if (!mHaveLastY) {
            mLastY = y;
            mHaveLastY = true;
            return mState != IOverScrollState.STATE_IDLE;
        }
        float dy = y - mLastY;
        mLastY = y;
        if (mState == IOverScrollState.STATE_IDLE) {
            if (dy > 0 && mViewAdapter.isInAbsoluteStart()) {
                mState = IOverScrollState.STATE_DRAG_START_SIDE;
            } else if (dy < 0 && mViewAdapter.isInAbsoluteEnd()) {
                mState = IOverScrollState.STATE_DRAG_END_SIDE;
            } else {
                return false;
            }
        } else if (mState == IOverScrollState.STATE_BOUNCE_BACK) {
            return true;
        }
        boolean away = (mState == IOverScrollState.STATE_DRAG_START_SIDE) == (dy > 0);
        float offset = mOffset + dy / (away ? mTouchDragRatioFwd : mTouchDragRatioBck);
        if ((mState == IOverScrollState.STATE_DRAG_START_SIDE && offset <= 0)
                || (mState == IOverScrollState.STATE_DRAG_END_SIDE && offset >= 0)) {
            // back at rest: the view scrolls normally again
            mState = IOverScrollState.STATE_IDLE;
            moveTo(0);
            // the view takes up the drag from here, as if the finger had just come down
            MotionEvent down = MotionEvent.obtain(event);
            down.setAction(MotionEvent.ACTION_DOWN);
            v.onTouchEvent(down);
            down.recycle();
            return true;
        }
        moveTo(offset);
        return true;
    }

    private void bounceBack() {
        mState = IOverScrollState.STATE_BOUNCE_BACK;
        mBounceBackAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mBounceBackAnimator.setDuration(BOUNCE_BACK_DURATION_MS);
        mBounceBackAnimator.setInterpolator(new DecelerateInterpolator(Math.abs(mDecelerateFactor)));
        mBounceBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mState == IOverScrollState.STATE_BOUNCE_BACK) {
                    moveTo((Float) animation.getAnimatedValue());
                }
            }
        });
        mBounceBackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mState == IOverScrollState.STATE_BOUNCE_BACK) {
                    mState = IOverScrollState.STATE_IDLE;
                    moveTo(0);
                }
            }
        });
        mBounceBackAnimator.start();
    }

    private void moveTo(float offset) {
        mOffset = offset;
        mViewAdapter.getView().setTranslationY(offset);
        if (mUpdateListener != null) {
            mUpdateListener.onOverScrollUpdate(this, mState, offset);
        }
    }
}
