/*
 * Builds a pull-to-refresh list with load-more at its end by inflating a SwipeRefreshLayout and
 * RecyclerView into this LinearLayout. Callers may set a layout manager, then set the adapter and
 * the two listeners. When scrolling stops with the last item visible and isLastPage is false, the
 * footer (a view tagged "foot" inside the list) switches to a loading state and the pull listener
 * fires. Callers report that loading is done through setLoadFinish, which updates the footer from
 * isLastPage and stops the refresh spinner.
 */
package com.dornero.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.RefreshAdapter;

public class RefreshRecyclerView extends LinearLayout {

	private SwipeRefreshLayout srl;
	private RecyclerView rv;
	private View v;

	private RecyclerView.LayoutManager manager;
	private RefreshAdapter adapter;
	private View footView;

	/**
	 * Adapter position of the last visible item, written by onScrolled and read when scrolling
	 * stops; it stays 0 until the first scroll.
	 */
	private int lastVisibleItem;


	/**
	 * Set by the caller; it blocks load-more and selects the "no more" footer in setLoadFinish.
	 */
	private boolean isLastPage;

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public RefreshRecyclerView(Context context) {
		super(context);
		initView();
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 设置刷新状态
	 */
	public void setLoading() {
		srl.setRefreshing(true);
	}

	/**
	 * 获取列表
	 */
	public RecyclerView getRv() {
		return rv;
	}

	/**
	 * 获取LoadMore View
	 */
	public View getFootView() {
		return footView;
	}

	/**
	 * 获取列表布局方式
	 */
	public RecyclerView.LayoutManager getManager() {
		return manager;
	}

	private void initView() {
		// The layout is inflated with no parent, so its root's layout_* attributes are not applied
		// before addView attaches it.
		v = LayoutInflater.from(getContext()).inflate(R.layout.refresh_recyclerview, null);

		srl = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
		srl.setColorSchemeResources(R.color.title_color, R.color.title_color, R.color.title_color, R.color.title_color);

		rv = (RecyclerView) v.findViewById(R.id.RecyclerView);
		rv.setHasFixedSize(false);

		addView(v);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		rv.setLayoutManager(layoutManager);
		// Kept so that onScrolled can query the last visible position from the same manager the
		// list uses.
		manager = layoutManager;
	}

	/**
	 * 设置adapter
	 */
	public void setAdapter(RefreshAdapter adapter) {
		this.adapter = adapter;
		// The vertical LinearLayoutManager default applies only if no manager was set before the
		// adapter.
		if (rv.getLayoutManager() == null) {
			manager = new LinearLayoutManager(getContext());
			((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
			rv.setLayoutManager(manager);
		}
		rv.setAdapter(adapter);
		// Items may not be laid out yet, so this lookup can return null; the scroll handler and
		// setLoadFinish retry it.
		footView = rv.findViewWithTag("foot");
	}

	public void setOnRefreshListener(final OnRefreshListener RefreshListener) {
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				RefreshListener.onRefreshListener();
			}
		});
	}

	/**
	 * 上拉监听
	 */
	public void setOnPullListener(final onPullListener PullListener) {
		rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//空闲  &&  不是最后一页  &&  滑到了最后一个
				if (!isLastPage() && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= adapter.getItemCount()) {
					if (footView == null) {
						footView = rv.findViewWithTag("foot");
					}
					// If no footer is attached yet, the pull listener is not called at all.
					if (footView != null) {
						TextView tv = (TextView) footView.findViewById(R.id.no_more_textView);
						tv.setText("正在加载...");
						ProgressBar bar = (ProgressBar) footView.findViewById(R.id.load_more_progressBar);
						bar.setVisibility(View.VISIBLE);
						footView.setVisibility(View.VISIBLE);
						PullListener.onPullListener();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only linear and grid managers update lastVisibleItem; with any other manager it
				// keeps its previous value.
				if (manager instanceof LinearLayoutManager) {
					lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
				}
				if (manager instanceof GridLayoutManager) {
					lastVisibleItem = ((GridLayoutManager) manager).findLastVisibleItemPosition();
				}
			}
		});
	}

	/**
	 * Call this when a refresh or load-more ends. It shows the end-of-list text on the last page,
	 * otherwise hides the footer, and always stops the refresh spinner.
	 */
	public void setLoadFinish() {
		if (footView == null) {
			footView = rv.findViewWithTag("foot");
		}
		if (footView != null) {
			if (isLastPage()) {
				TextView tv = (TextView) footView.findViewById(R.id.no_more_textView);
				ProgressBar bar = (ProgressBar) footView.findViewById(R.id.load_more_progressBar);
				bar.setVisibility(View.GONE);
				tv.setText("没有更多");
				footView.setVisibility(View.VISIBLE);
			} else {
				footView.setVisibility(View.GONE);
			}
		}
		srl.setRefreshing(false);
	}

	/**
	 * 刷新接口
	 */
	public interface OnRefreshListener {
		void onRefreshListener();
	}

	/**
	 * 上拉接口
	 */
	public interface onPullListener {
		void onPullListener();
	}
}
