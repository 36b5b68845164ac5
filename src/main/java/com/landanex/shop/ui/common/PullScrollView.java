/*
 * Adapts the pull-to-refresh base to a vertical ScrollView: it creates the scrolling child and
 * tells the base when a pull may start at either edge. A pull from the top is allowed at scroll
 * offset 0. A pull from the bottom is allowed once the content has been scrolled to its end.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

public class PullScrollView extends PullToRefreshView<ScrollView> {

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullScrollView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public PullScrollView(Context context) {super(context);}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		final ScrollView scrollView;
		scrollView = new RefreshScrollView(context, attrs,this);
		// An id lets the framework save and restore the scroll view's state.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		final View scrollViewChild = refreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// Example: content 2000px tall in an 800px view is ready at scrollY >= 1200; without a
			// child, it is never ready.
			return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
}
