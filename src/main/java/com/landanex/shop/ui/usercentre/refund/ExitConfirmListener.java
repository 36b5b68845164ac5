/*
 * Turns the two buttons of an exit-confirmation dialog into calls on the refund activity: the
 * right button confirms leaving, the left one cancels, and both close the dialog.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class ExitConfirmListener implements UpdateDialog.ButtonClickListener {

	final RefundApplyActivity activity;
	
	ExitConfirmListener(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRightClick(Dialog dialog) {
		activity.confirmExit();
		dialog.dismiss();
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
		activity.cancelExit();
	}
}
