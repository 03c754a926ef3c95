/* Replacement for gridlayout-v7 (android.support.v7.widget.GridLayout), which no registry serves: written from the app's calls. */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid, row by row, in the number of columns set by the layout's
 * app:columnCount (all in one row if none is set). A child goes in the next cell, or in the column
 * its columnSpec names (on the next row if that column is already behind). Each column is as wide as
 * its widest child; when the grid's width is bounded, the columns whose children have a weight share
 * the width the others leave in proportion to their weights, and those children are stretched to it.
 * Each row is as tall as its tallest child.
 */
public class GridLayout extends ViewGroup {

    public static final int UNDEFINED = Integer.MIN_VALUE;

    private int mColumnCount = UNDEFINED;

    private int[] mColumnWidths = new int[0];
    private int[] mRowHeights = new int[0];
    private int[] mChildRows = new int[0];
    private int[] mChildColumns = new int[0];

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int columnCountAttr = context.getResources().getIdentifier("columnCount", "attr", context.getPackageName());
        if (attrs != null && columnCountAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{columnCountAttr});
            mColumnCount = a.getInt(0, UNDEFINED);
            a.recycle();
        }
    }

    public static Spec spec(int start, float weight) {
        return new Spec(start, weight);
    }

    /** Where a child goes along one axis (its column), and its weight there. */
    public static class Spec {
        final int start;
        final float weight;

        Spec(int start, float weight) {
            this.start = start;
            this.weight = weight;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {

        public Spec columnSpec = spec(UNDEFINED, 0f);

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int columns = mColumnCount > 0 ? mColumnCount : Math.max(1, childCount);

        // place the children in cells
        mChildRows = new int[childCount];
        mChildColumns = new int[childCount];
        int row = 0;
        int nextColumn = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                mChildRows[i] = -1;
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int column = nextColumn;
            if (lp.columnSpec.start != UNDEFINED) {
                column = Math.min(Math.max(lp.columnSpec.start, 0), columns - 1);
                if (column < nextColumn) {
                    row++;
                }
            } else if (column >= columns) {
                row++;
                column = 0;
            }
            mChildRows[i] = row;
            mChildColumns[i] = column;
            nextColumn = column + 1;
        }
        int rows = childCount == 0 ? 0 : row + 1;

        // natural column widths and column weights
        mColumnWidths = new int[columns];
        float[] weights = new float[columns];
        for (int i = 0; i < childCount; i++) {
            if (mChildRows[i] < 0) {
                continue;
            }
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int c = mChildColumns[i];
            mColumnWidths[c] = Math.max(mColumnWidths[c], child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            weights[c] = Math.max(weights[c], lp.columnSpec.weight);
        }

        // weighted columns share the width the others leave
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float totalWeight = 0;
        int fixedWidth = 0;
        for (int c = 0; c < columns; c++) {
            if (weights[c] > 0) {
                totalWeight += weights[c];
            } else {
                fixedWidth += mColumnWidths[c];
            }
        }
        boolean stretch = widthMode != MeasureSpec.UNSPECIFIED && totalWeight > 0;
        if (stretch) {
            int shared = Math.max(0, available - fixedWidth);
            for (int c = 0; c < columns; c++) {
                if (weights[c] > 0) {
                    mColumnWidths[c] = Math.max(mColumnWidths[c], (int) (shared * weights[c] / totalWeight));
                }
            }
        }

        // children of weighted columns fill their column; then the row heights
        mRowHeights = new int[rows];
        for (int i = 0; i < childCount; i++) {
            if (mChildRows[i] < 0) {
                continue;
            }
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int c = mChildColumns[i];
            if (stretch && weights[c] > 0) {
                int width = Math.max(0, mColumnWidths[c] - lp.leftMargin - lp.rightMargin);
                int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            }
            int r = mChildRows[i];
            mRowHeights[r] = Math.max(mRowHeights[r], child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }

        int width = getPaddingLeft() + getPaddingRight();
        for (int columnWidth : mColumnWidths) {
            width += columnWidth;
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int rowHeight : mRowHeights) {
            height += rowHeight;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] columnLefts = new int[mColumnWidths.length];
        int x = getPaddingLeft();
        for (int c = 0; c < mColumnWidths.length; c++) {
            columnLefts[c] = x;
            x += mColumnWidths[c];
        }
        int[] rowTops = new int[mRowHeights.length];
        int y = getPaddingTop();
        for (int row = 0; row < mRowHeights.length; row++) {
            rowTops[row] = y;
            y += mRowHeights[row];
        }
        for (int i = 0; i < getChildCount() && i < mChildRows.length; i++) {
            if (mChildRows[i] < 0) {
                continue;
            }
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = columnLefts[mChildColumns[i]] + lp.leftMargin;
            int top = rowTops[mChildRows[i]] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
