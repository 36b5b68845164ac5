/*
 * A horizontal ViewPager for use inside a VerticalViewPager page. As soon as a drag moves more
 * sideways than up or down, it stops the outer pager taking the gesture.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 VerticalViewPager 页里的左右翻页控件：横向拖动时不让外层上下翻页。
 */
public class ChildViewPager extends ViewPager {

	/** 外层的上下翻页控件 */
	public VerticalViewPager parentPager;

	private float downX;
	private float downY;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void setCurrentPage(int page) {
		setCurrentItem(page);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentPager != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down point: a down at (100, 100) and a move to (130, 110) give
				// 30 > 10, so parentPager can no longer intercept for the rest of the gesture.
				if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					parentPager.requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
