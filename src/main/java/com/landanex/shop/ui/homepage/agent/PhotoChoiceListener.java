/*
 * Routes the photo-source dialog's buttons: left opens the camera, right opens the gallery picker.
 * The camera path dismisses the dialog before launching, and the gallery path launches first and
 * then dismisses.
 */
package com.landanex.shop.ui.homepage.agent;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class PhotoChoiceListener implements UpdateDialog.ButtonClickListener {

    final AgentFeedbackFragment fragment;

    PhotoChoiceListener(AgentFeedbackFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onRightClick(Dialog dialog) {
        fragment.launchGalleryPicker();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        fragment.launchCamera();
    }
}
