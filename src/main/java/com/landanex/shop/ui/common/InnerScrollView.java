/*
 * Scroll view meant to sit inside a VerticalViewPager. On each gesture it tells the pager whether
 * it may take the touch: it releases the touch when the content is at the top and the finger drags
 * down, or when interceptEnabled is set and the finger drags up before the bottom. Near the end of
 * the content it calls onScrollBottom on the listener, from both the touch path and
 * onScrollChanged. lastY links onInterceptTouchEvent, which records the DOWN position, with
 * onTouchEvent, which compares each MOVE against it. With no viewPager set, it behaves as a plain
 * ScrollView apart from the bottom callback.
 */
package com.landanex.shop.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.landanex.shop.listener.ScrollBottomListener;
import com.landanex.shop.util.DisplayUtil;

@SuppressLint("NewApi")
public class InnerScrollView extends ScrollView {

	// 最后一次触摸的Y坐标
	int lastY;

	// 滑动到底部的监听事件
	ScrollBottomListener scrollListener;

	// 如果需要拦截ViewPager的事件，设置此ViewPager可以让事件不传递
	public VerticalViewPager viewPager;

	// 决定ViewPager是否拦截事件
	public boolean interceptEnabled;


	public void setScrollListener(ScrollBottomListener scrollListener) {
		this.scrollListener = scrollListener;
	}


	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// 如果没有被设置ViewPager, 那么直接返回
		if (viewPager == null)
			return super.onInterceptTouchEvent(ev);

		boolean result = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 如果为down事件,记录其Y坐标, 按照设置决定ViewPager是否拦截事件
			lastY = (int) ev.getY();
			// At DOWN, the pager's permission starts from interceptEnabled; UP always restores it,
			// so the pager may intercept again after the gesture.
			setViewPagerIntercept(interceptEnabled);

			// 事件冒泡
			result = super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 如果为UP事件, 允许viewPager拦截
			setViewPagerIntercept(true);
			// 事件冒泡
			result = super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			// 其他事件, 事件冒泡
			result = super.onInterceptTouchEvent(ev);
		} else {
			// 其他事件, 事件冒泡
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}



	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View contentView = getChildAt(0);

		// 如果viewpager为null,直接执行OnTouchEvent操作
		if (viewPager == null)
			return super.onTouchEvent(ev);

		boolean result = false;

		switch (ev.getAction()) {

		case MotionEvent.ACTION_MOVE:
			// 如果为滑动事件,比较当前触摸的Y与上次触摸的Y
			int scrollHeight = contentView.getMeasuredHeight()
					- getMeasuredHeight();
			int scrollY = getScrollY();
			int y = (int) ev.getY();
			// The finger moving down the screen scrolls the content toward the top.
			if (lastY < y) {

				// 如果已经在最顶部, 允许ViewPager拦截, 且自己不消耗此事件
				if (scrollY <= 0) {
					setViewPagerIntercept(true);
					// Returning false leaves the event to the pager; lastY is not updated on this
					// path.
					return false;
				}

				// 还没到顶部, 按照设置决定ViewPager是否拦截
				else {
					setViewPagerIntercept(interceptEnabled);
				}
			}

			// 如果下滑
			else if (lastY > y) {
				// 如果已经滑到底部附近, 通知加载更多
				if (scrollY >= scrollHeight
						- DisplayUtil.dip2px(getContext(), 100.0F)) {
					if (scrollListener != null)
						scrollListener.onScrollBottom();
				}

				// 如果没到底部且允许拦截, 让ViewPager拦截, 自己不消耗此事件
				else if (interceptEnabled) {
					setViewPagerIntercept(true);
					return false;
				} else
					setViewPagerIntercept(interceptEnabled);
			}
			lastY = y;
			break;
		}
		// 如果最终没有因为任何事件返回false, 那么直接执行自身的触摸, 说明是自己消耗这个事件
		if (!result)
			result = super.onTouchEvent(ev);

		return result;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 如果滚动到底部
		View contentView = getChildAt(0);
		// Runs on every scroll change inside the 100dp band, so the listener can be called many
		// times per fling, and also from onTouchEvent.
		if (getScrollY() >= contentView.getMeasuredHeight()
				- getMeasuredHeight() - DisplayUtil.dip2px(getContext(), 100.0F)) {
			if (scrollListener != null)
				scrollListener.onScrollBottom();
		}
	}

	private void setViewPagerIntercept(boolean isIntercept) {
		// 禁止拦截就请求不拦截
		viewPager.requestDisallowInterceptTouchEvent(!isIntercept);
	}

	private int scrollOffset = 0;
	/** 最小滑动距离 */
	int touchSlop = 10;

}
