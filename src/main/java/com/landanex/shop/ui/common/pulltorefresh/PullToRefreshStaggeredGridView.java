package com.landanex.shop.ui.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的 StaggeredGridView
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshView<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context) {
		super(context);
	}

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView gridView = new StaggeredGridView(context, attrs);
		gridView.setId(android.R.id.list);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshListView.isFirstItemVisible(refreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshListView.isLastItemVisible(refreshableView);
	}
}
