/*
 * Answers the two buttons of the complaint picture dialog. Each button closes the dialog first,
 * then asks ComplainActivity to open the camera (left button) or the gallery (right button).
 */
package com.landanex.shop.ui.usercentre;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * 投诉附图的来源：左边拍照，右边相册
 */
class ComplainPhotoListener implements UpdateDialog.ButtonClickListener {
	final ComplainActivity activity;

	ComplainPhotoListener(ComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
		activity.openCameraCapture();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
		activity.openGalleryPicker();
	}
}
