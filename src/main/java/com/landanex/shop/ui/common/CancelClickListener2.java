/*
 * Dismisses the dialog whose button was pressed, which leaves the photo dialog open.
 */
package com.landanex.shop.ui.common;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener{
	final MultiPhotoViewDialog photoDialog;
	 CancelClickListener2(MultiPhotoViewDialog dialog) {
		photoDialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
