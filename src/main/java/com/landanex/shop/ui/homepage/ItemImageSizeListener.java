/*
 * After a goods image loads, edits its layout params in place to full width and a height scaled
 * from the bitmap to the screen width minus 30dp.
 */
package com.landanex.shop.ui.homepage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.ImageLoadTracker;

class ItemImageSizeListener implements ImageLoadTracker.LoadedCallback {
    final SaleEntityItemView itemView;

    ItemImageSizeListener(SaleEntityItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onLoaded(String imageUri, View view, Bitmap bitmap) {
        // Only a load of the currently bound product's image counts, so a late load from before a
        // rebind is ignored.
        if ((bitmap != null) &&
                (imageUri.equals(this.itemView.briefView.getMainCloudPath()))) {
            int width = bitmap.getWidth();
            // A 600x300 bitmap on a 1080px screen at 3x density, where 30dp is 90px, gives
            // 300*990/600 = 495px.
            int height = bitmap.getHeight() * ( DisplayUtil.getScreenWidth(this.itemView.activity)-DisplayUtil.dip2px(this.itemView.activity, 30)) / width;
            LinearLayout.LayoutParams view_Params = (LinearLayout.LayoutParams) this.itemView.imageView.getLayoutParams();
            // -1 is MATCH_PARENT.
            view_Params.width = -1;
            view_Params.height = height;
        }
    }
}
