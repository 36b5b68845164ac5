/*
 * Opens a full-screen photo dialog for an introduction image when that image is tapped.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.graphics.Bitmap;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.PhotoViewDialog;

class IntroduceImageClickListener implements View.OnClickListener {
	final IntroduceImageView image;

    IntroduceImageClickListener(IntroduceImageView paramIntroduceImageView) {
		image = paramIntroduceImageView;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = (Bitmap) com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache()
				.get(image.imageUrl);
		// The dialog is built on the image view's context and loads the image's url. The default
		// picture background serves as its placeholder.
		PhotoViewDialog imagePreviewDialog = new PhotoViewDialog(
				image.context);
		imagePreviewDialog.loadImage(image.imageUrl,
				R.drawable.default_pic_bg);

		imagePreviewDialog.show();
	}
}
