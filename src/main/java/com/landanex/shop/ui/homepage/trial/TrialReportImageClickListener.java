/*
 * Each instance is bound to one ActImgView. A click builds a new PhotoViewDialog on the detail
 * activity, loads that image's URL with a placeholder drawable and shows it.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActImgView;
import com.landanex.shop.ui.common.PhotoViewDialog;

/**
 * 试用报告图片大图显示
 */
class TrialReportImageClickListener implements View.OnClickListener {
    final TrialReportDetailActivity activity;
    private final ActImgView image;

    TrialReportImageClickListener(TrialReportDetailActivity activity, ActImgView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        PhotoViewDialog photo = new PhotoViewDialog(activity);
        photo.loadImage(image.getImgUrl(), R.drawable.default_pic_bg);
        photo.show();
    }
}
