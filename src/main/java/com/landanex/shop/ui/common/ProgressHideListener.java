/*
 * Hides the photo dialog's loading spinner once WebPhotoView reports an image loaded; the bitmap
 * and URL are not used.
 */
package com.landanex.shop.ui.common;

import android.graphics.Bitmap;
import android.view.View;

class ProgressHideListener implements WebPhotoView.LoadCallback{
	
	
	  final PhotoViewDialog dialog;
	
	 ProgressHideListener(PhotoViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String url) {
		dialog.progressView.setVisibility(View.GONE);
	}

}
