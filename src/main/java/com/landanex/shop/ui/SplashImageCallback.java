/*
 * Finishes Welcome's cached-splash load: shows the loaded bitmap, or the bundled splash drawable
 * when the load yields null, then starts Welcome's fade-in animation in both cases.
 */
package com.landanex.shop.ui;

import android.graphics.Bitmap;

import com.landanex.shop.util.image.ImageLoader;

class SplashImageCallback implements ImageLoader.LoadCallback {
    final Welcome welcome;

    SplashImageCallback(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onBitmapLoaded(Bitmap loadedImage, String url, String loadType) {
        if (null != loadedImage) {
            welcome.guideImage.setImageBitmap(loadedImage);
        } else {
            welcome.guideImage.setImageDrawable(welcome.splashDrawable);
        }
        welcome.guideImage.startAnimation(welcome.fadeInAnimation);
    }
}
