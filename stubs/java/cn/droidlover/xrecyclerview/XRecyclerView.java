/* Replacement for XRecyclerView (cn.droidlover.xrecyclerview), which no registry serves: written from the app's calls. */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView that loads its data page by page. The caller sets the pages it holds with
 * {@link #setPage(int, int)}; when the user reaches the last item and a page is left, the list asks
 * for the next one through {@link OnRefreshAndLoadMoreListener#onLoadMore(int)} (refresh comes from
 * the {@link XRecyclerContentLayout} around it). {@link #useDefLoadMoreView()} adds a footer row
 * telling whether more is loading or all is shown.
 */
public class XRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {

        void onRefresh();

        void onLoadMore(int page);
    }

    /** Told of the list's changes by the list (its XRecyclerContentLayout listens). */
    interface StateListener {

        void onDataChanged(int itemCount);

        void onPageSet();
    }

    private static final int TYPE_LOAD_MORE = -0x4c4d4f52;
    private static final Object PAYLOAD_LOAD_MORE = new Object();

    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private StateListener stateListener;
    private LoadMoreAdapter loadMoreAdapter;
    private boolean useLoadMoreView;
    private boolean loadingMore;
    private boolean pageSet;
    private int currentPage;
    private int totalPage;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lays the items out in a vertical list. */
    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    /** Lays the items out in a grid of {@code spanCount} columns (the load-more footer spans them all). */
    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new LoadMoreGridLayoutManager(context, spanCount));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.release();
        }
        loadMoreAdapter = adapter == null ? null : new LoadMoreAdapter(adapter);
        super.setAdapter(loadMoreAdapter);
        if (adapter != null && adapter.getItemCount() > 0 && stateListener != null) {
            stateListener.onDataChanged(adapter.getItemCount());
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.onRefreshAndLoadMoreListener = listener;
    }

    OnRefreshAndLoadMoreListener getOnRefreshAndLoadMoreListener() {
        return onRefreshAndLoadMoreListener;
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** Shows a footer row under the items telling whether more is loading or all is shown. */
    public void useDefLoadMoreView() {
        useLoadMoreView = true;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.syncFooter();
        }
    }

    /**
     * The list now holds pages 1 to {@code currentPage} of {@code totalPage}: a load of more is over,
     * and the next one will ask for page {@code currentPage + 1} if there is one.
     */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.pageSet = true;
        this.loadingMore = false;
        updateFooter();
        if (stateListener != null) {
            stateListener.onPageSet();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    private void checkLoadMore() {
        if (onRefreshAndLoadMoreListener == null || loadingMore || currentPage >= totalPage
                || loadMoreAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = loadMoreAdapter.inner.getItemCount();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            loadingMore = true;
            final int page = currentPage + 1;
            post(new Runnable() {
                @Override
                public void run() {
                    updateFooter();
                    if (onRefreshAndLoadMoreListener != null) {
                        onRefreshAndLoadMoreListener.onLoadMore(page);
                    }
                }
            });
        }
    }

    private void updateFooter() {
        if (loadMoreAdapter != null && loadMoreAdapter.footerShown) {
            loadMoreAdapter.notifyItemChanged(loadMoreAdapter.inner.getItemCount(), PAYLOAD_LOAD_MORE);
        }
    }

    private boolean isFooter(int position) {
        return loadMoreAdapter != null && loadMoreAdapter.footerShown
                && position == loadMoreAdapter.inner.getItemCount();
    }

    private String footerText() {
        if (loadingMore || !pageSet) {
            return "正在加载…";
        }
        return currentPage < totalPage ? "上拉加载更多" : "没有更多了";
    }

    private void dataChanged() {
        if (stateListener != null && loadMoreAdapter != null) {
            stateListener.onDataChanged(loadMoreAdapter.inner.getItemCount());
        }
    }

    private static class FooterHolder extends ViewHolder {

        final TextView text;

        FooterHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /** The caller's adapter with the load-more footer after its items; positions of the items are kept. */
    @SuppressWarnings("unchecked")
    private class LoadMoreAdapter extends Adapter<ViewHolder> {

        final Adapter inner;
        boolean footerShown;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                footerShown = wantsFooter();
                notifyDataSetChanged();
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (syncFooter()) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                if (syncFooter()) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }
                dataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (syncFooter()) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }
                dataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (syncFooter()) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
                dataChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (syncFooter()) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
                dataChanged();
            }
        };

        LoadMoreAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            footerShown = wantsFooter();
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean wantsFooter() {
            return useLoadMoreView && inner.getItemCount() > 0;
        }

        /**
         * Brings the footer in or out if the items call for it (telling the list all changed);
         * true when the footer stays as it was.
         */
        boolean syncFooter() {
            boolean wanted = wantsFooter();
            if (wanted != footerShown) {
                footerShown = wanted;
                notifyDataSetChanged();
                return false;
            }
            return true;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_LOAD_MORE : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? NO_ID : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                text.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        parent.getResources().getDisplayMetrics());
                text.setPadding(padding, padding, padding, padding);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                text.setTextColor(Color.GRAY);
                return new FooterHolder(text);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).text.setText(footerText());
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).text.setText(footerText());
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !(holder instanceof FooterHolder) && inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** A grid whose span sizes, whoever sets them, give the whole row to the load-more footer. */
    private class LoadMoreGridLayoutManager extends GridLayoutManager {

        LoadMoreGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            setSpanSizeLookup(new DefaultSpanSizeLookup());
        }

        @Override
        public void setSpanSizeLookup(final SpanSizeLookup spanSizeLookup) {
            super.setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? getSpanCount() : spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }
}
