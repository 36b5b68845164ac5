/*
 * A ProgressBar drawn upright. It measures, sizes and draws itself as the horizontal bar it
 * extends, with width and height swapped, and turns the canvas to stand that bar on end.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 竖直的进度条：进度从下往上填充
 */
public class VertalProgressBar extends ProgressBar {

	public VertalProgressBar(Context context) {
		this(context, null);
	}

	public VertalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public VertalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按横向测量，再交换宽高
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// super measured with the specs swapped, so its width is the bar's length; swapping back
		// makes that length the view's height.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// super gets the sizes swapped, so it sets up its drawables for a horizontal bar as long
		// as the view is tall.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// After rotate and then translate, a horizontal point (x, y) lands at (y, getHeight() -
		// x). So x = 0 sits at the bottom edge and progress grows upward.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
