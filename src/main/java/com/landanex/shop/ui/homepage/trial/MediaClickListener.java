/*
 * Opens a PhotoViewDialog for one media item when its view is clicked, using the adapter holder's
 * activity as the dialog's context.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.ui.common.PhotoViewDialog;

class MediaClickListener implements View.OnClickListener {
    final ActImageDetailActivity.MediaAdapter holder;
    private final IntroduceUrls.Medias media;

    MediaClickListener(ActImageDetailActivity.MediaAdapter holder, IntroduceUrls.Medias media) {
        this.holder = holder;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog; nothing is kept between clicks.
        PhotoViewDialog dialog = new PhotoViewDialog(holder.activity);
        dialog.loadImage(media.getUrl(), R.drawable.default_pic_bg);
        dialog.show();
    }
}
