/*
 * Image-load callback that gives an ImageView the fixed width and the height that keeps the loaded
 * bitmap's proportions, then sets the bitmap. A null bitmap leaves the view as it was.
 */
package com.landanex.shop.ui.homepage.booking;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.util.image.ImageLoadTracker;

class ImageWidthAdjustListenerThree implements ImageLoadTracker.LoadedCallback {
	private final ImageView imageView;
	private final int width;

	ImageWidthAdjustListenerThree(BookingDetailActivity activity,
			ImageView imageView, int width) {
		this.activity = activity;
		this.imageView = imageView;
		this.width = width;
	}

	final BookingDetailActivity activity;

	@Override
	public void onLoaded(String imageUri, View view, Bitmap bitmap) {
		if (null != bitmap) {
			// scale to the fixed width, keeping the bitmap's aspect ratio
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			// Integer math with the product taken first: width 720 and a 360x240 bitmap give
			// 720*240/360 = 480, and any fraction is dropped.
			int dstHeight = width * originalHeight / originalWidth;
			// LinearLayout params match an ImageView whose parent is a LinearLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, dstHeight);
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(bitmap);
		}
	}
}
