/* Replacement for XRecyclerView (cn.droidlover.xrecyclerview), which no registry serves: written from the app's calls. */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An {@link XRecyclerView} under a pull-to-refresh, with the views shown in its place while the
 * first data loads ({@link #loadingView(View)}), when there is none ({@link #showEmpty()}, also
 * when the list's data becomes empty) or when loading failed ({@link #showError()}). The list is
 * shown as soon as its adapter holds items. Pulling down asks the list's
 * {@link XRecyclerView.OnRefreshAndLoadMoreListener#onRefresh()}; the spinner stops when data or a
 * page comes, or another state is shown. All children are built in code.
 */
public class XRecyclerContentLayout extends FrameLayout {

    private static final int STATE_LOADING = 0;
    private static final int STATE_CONTENT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private SwipeRefreshLayout swipeRefreshLayout;
    private XRecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int state = STATE_LOADING;

    public XRecyclerContentLayout(Context context) {
        super(context);
        init(context);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = messageView(context, "暂无数据");
        errorView = messageView(context, "加载失败");
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                XRecyclerView.OnRefreshAndLoadMoreListener listener = recyclerView.getOnRefreshAndLoadMoreListener();
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.setStateListener(new XRecyclerView.StateListener() {
            @Override
            public void onDataChanged(int itemCount) {
                show(itemCount > 0 ? STATE_CONTENT : STATE_EMPTY);
            }

            @Override
            public void onPageSet() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        show(STATE_LOADING);
    }

    private static TextView messageView(Context context, String message) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setText(message);
        return view;
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The view shown while the first data loads. */
    public void loadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(state);
    }

    /** The view shown when there is no data. */
    public void emptyView(View view) {
        removeView(emptyView);
        emptyView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(state);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    private void show(int state) {
        this.state = state;
        swipeRefreshLayout.setRefreshing(false);
        boolean loadingShown = state == STATE_LOADING && loadingView != null;
        swipeRefreshLayout.setVisibility(state == STATE_CONTENT || (state == STATE_LOADING && !loadingShown)
                ? VISIBLE : GONE);
        if (loadingView != null) {
            loadingView.setVisibility(loadingShown ? VISIBLE : GONE);
        }
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }
}
