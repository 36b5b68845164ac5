/*
 * Button handling for a confirm dialog in the Spoker upload flow. The right button calls
 * SpokerActivity.onConfirm through the handler's activity and then dismisses. The left button only
 * dismisses.
 */
package com.landanex.shop.ui.homepage.trial;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class SpokerConfirmListener implements UpdateDialog.ButtonClickListener {
    final SpokerActivity.SpokerUploadHandler handler;

    SpokerConfirmListener(SpokerActivity.SpokerUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        handler.activity.onConfirm();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
