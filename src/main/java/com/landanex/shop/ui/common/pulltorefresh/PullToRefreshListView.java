package com.landanex.shop.ui.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshView<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshableView.setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible(refreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible(refreshableView);
	}

	/**
	 * 列表为空，或第一项完整显示在顶部
	 */
	static boolean isFirstItemVisible(AbsListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (listView.getFirstVisiblePosition() == 0) {
			View firstChild = listView.getChildAt(0);
			if (firstChild != null) {
				return firstChild.getTop() >= listView.getPaddingTop();
			}
		}
		return false;
	}

	/**
	 * 列表为空，或最后一项完整显示在底部
	 */
	static boolean isLastItemVisible(AbsListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastIndex = adapter.getCount() - 1;
		if (listView.getLastVisiblePosition() >= lastIndex) {
			View lastChild = listView.getChildAt(lastIndex - listView.getFirstVisiblePosition());
			if (lastChild != null) {
				return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
			}
		}
		return false;
	}
}
