/*
 * Resizes a newly built banner image after its bitmap loads, giving it the full screen width, a
 * height that keeps the bitmap's aspect ratio, and a 20dp top margin. It resizes the image view it
 * was built with, whereas the child listener looks the view up in the banner by its tag.
 */
package com.landanex.shop.ui.homepage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.ImageLoadTracker;

class AdImageSizeListener implements ImageLoadTracker.LoadedCallback {
    final AdBannerResponse parent;
    private final ImageView imageView;

    AdImageSizeListener(AdBannerResponse parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(String imageUri, View view, Bitmap bitmap){
        if (view.getTag() != null) {
            // The index tag ties the load back to its ad, so a mismatched URI skips the resize.
            int key = (Integer) view.getTag();

            // Scale the ad to the screen width, keeping the bitmap's aspect ratio
            if ((bitmap != null) && (imageUri.equals((this.parent.bannerView.adEntities.get(key)).getCloudPath()))) {
                int width = bitmap.getWidth();
                // With integer math, a 640x320 bitmap on a 1080px-wide screen gives 320*1080/640 =
                // 540px.
                int height = bitmap.getHeight() * DisplayUtil.getScreenWidth(this.parent.bannerView.activity) / width;
                LinearLayout.LayoutParams view_Params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(this.parent.bannerView.activity), height);
                view_Params.topMargin = DisplayUtil.dip2px(this.parent.bannerView.activity, 20.0F);
                this.imageView.setLayoutParams(view_Params);
            }
        }
    }
}
