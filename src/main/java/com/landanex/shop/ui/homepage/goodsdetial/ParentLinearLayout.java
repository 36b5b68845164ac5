/*
 * A LinearLayout holding two public flags that other code sets about its child scroll view. This
 * class only clears both flags on each new touch-down; otherwise it intercepts exactly as
 * LinearLayout does.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 商品概要页里 VerticalScrollView 的父控件。滚动视图到了底部（childAtBottom）、
 * 继续上拉（childPullingUp）时会放开拦截，让外层的 VerticalViewPager 翻到详情页；
 * 每次按下时两个标记清零。
 */
public class ParentLinearLayout extends LinearLayout {

	/** 子滚动视图已到底部 */
	public boolean childAtBottom;

	/** 子滚动视图在底部仍在上拉 */
	public boolean childPullingUp;

	public ParentLinearLayout(Context context) {
		super(context);
	}

	public ParentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// getActionMasked strips the pointer index, so only the first finger's down resets the
		// flags; an extra finger arrives as ACTION_POINTER_DOWN.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			childAtBottom = false;
			childPullingUp = false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
