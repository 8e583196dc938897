/*
 * Asks its listener for more rows once scrolling stops with the last row visible. It then stays
 * quiet until onLoadComplete clears the loading flag.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * @ClassName ListViewCompat
 * @Description 滑到底部停下时加载更多的 ListView；加载完要调用 onLoadComplete
 */
public class ListViewCompat extends ListView implements AbsListView.OnScrollListener {

	/** 加载更多 */
	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener onLoadListener;
	private boolean loading;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void onLoadComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count check matters because in an empty list the last visible position and
		// getCount() - 1 are both -1, and they would otherwise match.
		if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadListener != null
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			// Set before calling out, so further idle events cannot trigger a second load.
			loading = true;
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
