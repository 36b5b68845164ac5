package com.landanex.shop.ui.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.VerticalScrollView;

/**
 * 下拉刷新的 ScrollView；XML 里的内容放进内部的 VerticalScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshView<VerticalScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected VerticalScrollView createRefreshableView(Context context, AttributeSet attrs) {
		VerticalScrollView scrollView = new VerticalScrollView(context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = refreshableView.getChildAt(0);
		if (child != null) {
			return refreshableView.getScrollY() >= (child.getHeight() - getHeight());
		}
		return false;
	}
}
