/*
 * Each click creates a new PhotoViewDialog for this refund image. It loads the stored URL together
 * with the default_pic_bg drawable, then shows the dialog.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.PhotoViewDialog;

class RefundImageClickListener implements View.OnClickListener {

	final RefundProgressActivity activity;
	private final String imageUrl;

	RefundImageClickListener(RefundProgressActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		PhotoViewDialog dialog = new PhotoViewDialog(activity);
		dialog.loadImage(imageUrl, R.drawable.default_pic_bg);
		dialog.show();
	}

}
