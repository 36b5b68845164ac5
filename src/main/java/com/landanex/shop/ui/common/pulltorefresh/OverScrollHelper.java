package com.landanex.shop.ui.common.pulltorefresh;

/**
 * 内部滚动控件越界滚动时的入口（RefreshScrollView.overScrollBy 调用）。
 * 头部只随手指拉动（见 PullToRefreshView.onTouchEvent），惯性滑过顶部或底部时不移动头部，
 * 越界效果留给滚动控件自己。
 */
public final class OverScrollHelper {

	private OverScrollHelper() {
	}

	public static void handleOverScroll(PullToRefreshView<?> view, int deltaX, int scrollX, int deltaY,
			int scrollY, int scrollRange, boolean isTouchEvent) {
	}
}
