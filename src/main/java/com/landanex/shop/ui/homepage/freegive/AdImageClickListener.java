/*
 * Opens a full-size preview of one ad image when its view is clicked, using a PhotoViewDialog
 * built on the adapter's activity.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.ui.common.PhotoViewDialog;

/**
 * 显示广告大图监听器
 */
class AdImageClickListener implements View.OnClickListener {

    final FreeGiveHomeActivity.ShareAdapter holder;

    private final AdEntityView ad;

    AdImageClickListener(FreeGiveHomeActivity.ShareAdapter holder, AdEntityView ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        PhotoViewDialog preDialog = new PhotoViewDialog(holder.activity);
        // Loads the ad's cloud path, passing default_pic_bg as the default drawable for the
        // dialog.
        preDialog.loadImage(ad.getCloudPath(), R.drawable.default_pic_bg);
        preDialog.show();
    }
}
