/*
 * Resizes a reused banner child once its image loads by finding the child through the index tag on
 * the loaded view and giving it the full screen width, a height that keeps the bitmap's aspect
 * ratio, and a 20dp top margin.
 */
package com.landanex.shop.ui.homepage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.ImageLoadTracker;

class AdChildImageSizeListener implements ImageLoadTracker.LoadedCallback {
    final AdBannerResponse parent;

    AdChildImageSizeListener(AdBannerResponse parent){
        this.parent = parent;
    }


    @Override
    public void onLoaded(String imageUri, View view, Bitmap bitmap){

        if(view.getTag() != null){
            int key =  (Integer) view.getTag();
            // A URI that no longer matches the ad at that index means the slot now holds another
            // ad, so the resize is skipped.
            if(bitmap != null && imageUri.equals(this.parent.bannerView.adEntities.get(key).getCloudPath())){
                int width = bitmap.getWidth();
                // With integer math, a 750x300 bitmap on a 1080px screen gives 300*1080/750 =
                // 432px.
                int height = bitmap.getHeight() * DisplayUtil.getScreenWidth(this.parent.bannerView.activity) / width ;
                LinearLayout.LayoutParams view_Params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(this.parent.bannerView.activity), height);
                view_Params.topMargin = DisplayUtil.dip2px(this.parent.bannerView.activity, 20);
                this.parent.bannerView.getChildAt(key).setLayoutParams(view_Params);
            }
        }
    }

}
