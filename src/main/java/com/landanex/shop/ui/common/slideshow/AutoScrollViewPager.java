package com.landanex.shop.ui.common.slideshow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻到下一页（direction 为 LEFT 时翻到上一页），
 * 手指按住时暂停，松开后继续。
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final long DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private int direction = RIGHT;
	private boolean autoScroll;
	private boolean stoppedByTouch;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new ScrollTask();

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		scheduleNext();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/** 翻页间隔，毫秒 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** LEFT 或 RIGHT */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	private void scheduleNext() {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/**
	 * 翻一页；到了两端就不再翻
	 */
	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int total;
		if (adapter == null || (total = adapter.getCount()) <= 1) {
			return;
		}
		int next = direction == LEFT ? getCurrentItem() - 1 : getCurrentItem() + 1;
		if (next >= 0 && next < total) {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && autoScroll) {
			stoppedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
			stoppedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			scheduleNext();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			if (autoScroll) {
				scrollOnce();
				scheduleNext();
			}
		}
	}
}
