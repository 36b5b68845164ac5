package com.landanex.shop.ui.homepage.trial;

import android.graphics.Bitmap;
import android.view.View;

import com.landanex.shop.bean.trial.ActImgView;

class ImageLoadListener extends com.d.a.b.f.c_2 {
    final PublishTrialReportActivity activity;
    private final ActImgView imgView;

    ImageLoadListener(PublishTrialReportActivity activity, ActImgView imgView) {
        this.activity = activity;
        this.imgView = imgView;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is dropped; a loaded one is added under imgView's url.
        if (loadedImage != null) {
            activity.addImage(loadedImage, imgView.getImgUrl());
        }
    }
}
