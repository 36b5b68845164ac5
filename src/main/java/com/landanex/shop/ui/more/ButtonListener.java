/*
 * Either button of the dialog only dismisses it; the listener is built with a FocusActivity but
 * does nothing more with the dialog.
 */
package com.landanex.shop.ui.more;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * 复制成功提示框的按钮：关闭提示框
 */
class ButtonListener implements UpdateDialog.ButtonClickListener {
	final FocusActivity activity;

	ButtonListener(FocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
	}
}
