/*
 * Scroll view that hands the gesture back to a ParentLinearLayout at its edges. Dragging down at
 * the top, or up at the bottom, clears the disallow-intercept request so the parent can take the
 * touch, and sets the parent's childAtBottom or childPullingUp flag. dispatchTouchEvent sees each
 * event before onTouchEvent, and the two share lastY. Without parentLayout it acts as a plain
 * ScrollView, and onScrollChanged forwards every change to the listener.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.landanex.shop.ui.homepage.goodsdetial.ParentLinearLayout;

public class VerticalScrollView extends ScrollView {

	// 滚动监听
	private ScrollChangeListener scrollListener;

	/** 最小滑动距离 */
	int touchSlop = 10;

	/** 重写了Intercept方法的父控件 */
	public ParentLinearLayout parentLayout;

	/** 是否到达底部了 */
	boolean edgeReached;

	/**
	 * y of the last MOVE, updated by both dispatchTouchEvent and onTouchEvent.
	 */
	int lastY;

	public void setScrollListener(ScrollChangeListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		View contentView = getChildAt(0);

		if (parentLayout == null)
			return super.onTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int scrollHeight = contentView.getMeasuredHeight()
					- getMeasuredHeight();
			int scrollY = getScrollY();

			int y = (int) ev.getY();
			if (lastY < y) {
				if (scrollY == 0) {
					lastY = y;
					parentLayout.requestDisallowInterceptTouchEvent(false);
					return false;
				}

			} else if (lastY > y) {
				// A negative scrollHeight means the child is shorter than the view, which counts
				// as being at the bottom.
				if (scrollY == scrollHeight || scrollHeight < 0) {
					lastY = y;
					if (edgeReached) {
						// The first upward drag at the bottom only sets edgeReached and keeps
						// scrolling; later drags give the gesture to the parent. edgeReached is
						// never cleared in this class.
						parentLayout.childPullingUp = edgeReached;
						parentLayout.requestDisallowInterceptTouchEvent(false);
						return false;
					}
					edgeReached = true;
				}
			}
			lastY = y;
		}

		// 可以正常滑动, 但不拦截事件
		return super.onTouchEvent(ev);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View contentView = getChildAt(0);

		if (parentLayout == null)
			return super.dispatchTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int scrollHeight = contentView.getMeasuredHeight()
					- getMeasuredHeight();
			int scrollY = getScrollY();

			int y = (int) ev.getY();
			if (lastY < y) {
				// Returning false here stops the event from reaching this view or its children, so
				// the parent may take it.
				if (scrollY == 0) {
					lastY = y;
					parentLayout.requestDisallowInterceptTouchEvent(false);
					return false;
				}

			} else if (lastY >= y) {
				// Unlike onTouchEvent, this branch also takes a MOVE with no vertical change. It
				// releases the parent on the first bottom hit while still passing the event on.
				if (scrollY == scrollHeight || scrollHeight < 0) {
					lastY = y;
					parentLayout.childAtBottom = true;
					parentLayout.requestDisallowInterceptTouchEvent(false);
				}
			}
			lastY = y;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScrolled(this, l, t, oldl, oldt);
	}

	/**
	 * 滚动监听接口
	 */
	public interface ScrollChangeListener {
		/**
		 * 当发生滚动的时候回调此接口
		 */
		public void onScrolled(ScrollView view, int l, int t, int oldl, int oldt);
	}
}
