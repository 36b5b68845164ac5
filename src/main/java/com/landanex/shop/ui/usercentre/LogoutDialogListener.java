package com.landanex.shop.ui.usercentre;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * {@link UpdateDialog.ButtonClickListener} whose right button opens the gallery picker
 * and whose left button opens the camera capture.
 */
class LogoutDialogListener implements UpdateDialog.ButtonClickListener {
    final UserCenterFragment owner;

    LogoutDialogListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // The right button opens the gallery picker and then dismisses. The left button dismisses
        // first and then opens the camera capture.
        owner.openGalleryPicker();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        owner.openCameraCapture();
    }
}
