/*
 * Handles the camera or album chooser for an EvaluateItemView. The right button records the item's
 * position on the activity and opens the gallery picker with request code 2. The left button
 * closes the dialog and calls takePhoto, which uses code 1.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.landanex.shop.ui.common.UpdateDialog;

class PhotoChoiceListener implements UpdateDialog.ButtonClickListener{

	final EvaluateItemView owner;
	PhotoChoiceListener(final EvaluateItemView owner){
		this.owner = owner;
	}

	@Override
	public void onRightClick(Dialog dialog) {
		owner.activity.currentPosition = owner.position;
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.activity.startActivityForResult(intent, 2);
		dialog.dismiss();
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
		owner.takePhoto();
	}
}
