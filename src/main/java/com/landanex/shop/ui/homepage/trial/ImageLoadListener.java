/*
 * Adds a loaded report image to PublishTrialReportActivity once the image loader finishes decoding
 * it.
 */
package com.landanex.shop.ui.homepage.trial;

import android.graphics.Bitmap;
import android.view.View;

import com.landanex.shop.bean.trial.ActImgView;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PublishTrialReportActivity activity;
    private final ActImgView imgView;

    ImageLoadListener(PublishTrialReportActivity activity, ActImgView imgView) {
        this.activity = activity;
        this.imgView = imgView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is skipped, so addImage only receives decoded images, paired with the url
        // from the ActImgView rather than the loader's imageUri.
        if (loadedImage != null) {
            activity.addImage(loadedImage, imgView.getImgUrl());
        }
    }
}
