/*
 * Scroll view that scrolls normally and calls onScrollBottom on its listener when the content
 * comes within 100dp of its end. The check runs both on upward finger drags and on every scroll
 * change. It never blocks or claims events beyond what ScrollView does, and it expects a single
 * child at index 0.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.landanex.shop.listener.ScrollBottomListener;
import com.landanex.shop.util.DisplayUtil;

public class NestingViewScrollView extends ScrollView {
	ScrollBottomListener scrollListener;

	/** 最后一次触摸的y坐标 */
	int lastY;

	/**
	 * 
	 * @param scrollListener
	 *            滑动至底部时的回调
	 */
	public void setScrollListener(ScrollBottomListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public NestingViewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View contentView = getChildAt(0);
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Maximum scroll offset; if the child is shorter than the view this is negative, and
			// any scrollY passes the bottom check.
			int scrollViewMeasuredHeight = contentView.getMeasuredHeight()
					- getMeasuredHeight();
			int scrollY = getScrollY();
			int y = (int) ev.getY();
			// 如果下滑 且到达底部
			if (lastY > y) {
				if (scrollY >= scrollViewMeasuredHeight - DisplayUtil.dip2px(getContext(), 100.0F)) {
					if (scrollListener != null) {
						scrollListener.onScrollBottom();
					}
				}
			}
			lastY = y;
		}

		// 可以正常滑动, 但不拦截事件
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 如果滚动到底部
		View contentView = getChildAt(0);
		// Same 100dp test as in onTouchEvent, so one scroll can call the listener from both
		// places, and many times in a row.
		if (getScrollY() >= contentView.getMeasuredHeight()
				- getMeasuredHeight() - DisplayUtil.dip2px(getContext(), 100.0F)) {
			if (scrollListener != null)
				scrollListener.onScrollBottom();
		}
	}

}
