/*
 * Only onLayoutComplete has a default body, so implementers must supply both scroll callbacks.
 */
package com.landanex.shop.listener;

/**
 * 滚动视图的位置监听：滚到底部、滚到顶部，以及首次布局完成
 */
public interface ScrollBottomListener {
	void onScrollBottom();

	void onScrollTop();

	/** 首次布局完成；现有的实现都不需要处理 */
	default void onLayoutComplete() {
	}
}
