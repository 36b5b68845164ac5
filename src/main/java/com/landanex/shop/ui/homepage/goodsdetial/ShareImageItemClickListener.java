/*
 * Opens a multi-photo viewer when an image in a share's image grid is tapped.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.ui.common.MultiPhotoViewDialog;

class ShareImageItemClickListener implements AdapterView.OnItemClickListener {
	final ShareImageView shareImage;

    ShareImageItemClickListener(ShareImageView paramNineImageView) {
		shareImage = paramNineImageView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The viewer starts at the tapped position and receives all of the share's image urls, so
		// the user can swipe through them.
		new MultiPhotoViewDialog(shareImage.context, position, shareImage.imageUrls).show();
	}
}
