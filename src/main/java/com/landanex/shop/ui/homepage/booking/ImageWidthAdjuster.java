package com.landanex.shop.ui.homepage.booking;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landanex.shop.util.image.ImageLoadTracker;

/**
 * Image-load callback that resizes its ImageView to a fixed width while keeping the bitmap's
 * aspect ratio, then shows the bitmap.
 */
class ImageWidthAdjuster implements ImageLoadTracker.LoadedCallback {

    final BookingActivity activity;
    private final ImageView imageView;
    private final int targetWidth;

    ImageWidthAdjuster(BookingActivity activity, ImageView imageView, int targetWidth){
        this.activity = activity;
        this.imageView = imageView;
        this.targetWidth = targetWidth;
    }

    @Override
    public void onLoaded(String s, View view, Bitmap bitmap) {
        // A null bitmap leaves the view as it was.
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The height scales with the width, so a 600x300 bitmap at width 1080 gets height 540.
            // Multiplying before dividing keeps integer precision. The params are RelativeLayout
            // ones, which the view's parent must accept.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    targetWidth,
                    bitmapHeight * targetWidth / bitmapWidth));
            imageView.setImageBitmap(bitmap);
        }
    }
}
