/*
 * Plays a 500 ms fade-in the first time each image URI finishes loading. Shown URIs are recorded
 * in ImageDisplayHelper's shared list, so later loads of the same URI, such as in recycled list
 * rows, appear without animation.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInListener extends SimpleImageLoadingListener {
    final ImageDisplayHelper helper;

    FadeInListener(ImageDisplayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        // Failed loads deliver null and are not recorded, so a later successful load of that URI
        // still fades in.
        if(loadedImage != null) {
            ImageView imageView1 = (ImageView) imageView;
            boolean firstDisplay = !ImageDisplayHelper.shownUrls.contains(imageUri);

            if(firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView1, 500);
                ImageDisplayHelper.shownUrls.add(imageUri);
            }
        }
    }
}
