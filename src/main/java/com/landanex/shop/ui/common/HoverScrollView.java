/*
 * Vertical scroll view that shows hoverView once the scroll offset reaches anchorView's height,
 * hides it below that, and notifies scrollListener each time. The three fields have no setters
 * here and are assigned from the same package; nothing happens until both views are set.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 竖直方向的悬停滚动视图
 */
public class HoverScrollView extends ScrollView {

	/** 显示与隐藏的监听 */
	ScrollListener scrollListener;

	/** 当滑动的距离超过此控件的高度, 悬停视图显示, 否则隐藏 */
	View anchorView;

	/** 悬停视图 */
	View hoverView;

	public HoverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (anchorView != null && hoverView != null) {
			// t is the new vertical offset: with an anchor 300 pixels tall, t=299 hides and t=300
			// shows. onShow or onHide fires on every scroll change, not only when visibility
			// flips.
			if (t >= anchorView.getHeight()) {
				hoverView.setVisibility(View.VISIBLE);
				if (scrollListener != null) {
					scrollListener.onShow();
				}
			} else {
				hoverView.setVisibility(View.GONE);
				if (scrollListener != null) {
					scrollListener.onHide();
				}
			}
		}

	}

	/**
	 * ScrollView监听接口
	 */
	public interface ScrollListener {

		/**
		 * 隐藏
		 */
		public void onHide();

		/**
		 * 显示
		 */
		public void onShow();
	}

}
