/*
 * Detaches one photo from an EvaluateItemView by removing its thumbnail and its path, so a later
 * submit neither uploads nor lists that photo.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

class ImageRemoveListener implements android.view.View.OnClickListener {

	final EvaluateItemView owner;
	private final EvaluateImageView iv;
	private final String url;
	ImageRemoveListener(final EvaluateItemView owner,final EvaluateImageView iv,final String url){
		this.owner = owner;
		this.iv =  iv;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		owner.addImageLayout.removeView(iv);
		owner.imagePaths.remove(url);
	}

}
