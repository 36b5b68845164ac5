/*
 * Resizes the advert image's container so a loaded bitmap keeps its proportions at full screen
 * width. The image loader calls onImageLoaded, and the new height goes straight into the view's
 * LinearLayout parameters.
 */
package com.landanex.shop.ui.usercentre;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.landanex.shop.ui.common.WaterfallImageLoader;
import com.landanex.shop.util.DisplayUtil;

/**
 * @Description: 为了加载长宽比例保持不变的图片，改变图片容器的宽高
 */

class AspectRatioImageListener implements WaterfallImageLoader.OnImageLoadedListener{
	final RegisterAdResponse owner;

	AspectRatioImageListener(RegisterAdResponse response) {
		this.owner = response;
	}

	@Override
	public void onImageLoaded(String imageUri, View view, Bitmap bitmap) {
		int height;
		// A null bitmap leaves the layout untouched.
		if(bitmap != null) {
			int width = bitmap.getWidth();
			height = bitmap.getHeight();
			int targetWidth = DisplayUtil.getScreenWidth(this.owner.owner);
			// Multiplying before dividing keeps integer precision: a 600x300 bitmap on a
			// 1080-pixel screen gives 300*1080/600 = 540.
			height = height * targetWidth / width;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.owner.owner.advertImage.getLayoutParams();
			layoutParams.weight = -1.0F;
			layoutParams.height = height;
			this.owner.owner.advertImage.setLayoutParams(layoutParams);
		}

	}
}
