/*
 * Clips the image view's normal drawing to the largest circle centred in the view, so whatever the
 * base class draws shows only inside that circle and the corners stay empty.
 */
package com.landanex.shop.util.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的头像：图片只画在控件中间的内切圆里
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// The radius is half the shorter side. For example, a 100x60 view gets a circle of radius
		// 30 centred at (50, 30), which touches the top and bottom edges.
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		// Saving before the clip and restoring after the draw keeps the circular clip from
		// applying to anything drawn on this canvas later.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
