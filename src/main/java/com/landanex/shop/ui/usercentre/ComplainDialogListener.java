/*
 * Handles the buttons of a confirmation dialog on the complaint screen. The right button submits
 * the feedback and then closes the dialog, while the left button closes it first and then cancels
 * the feedback.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class ComplainDialogListener implements UpdateDialog.ButtonClickListener {
    final ComplainActivity activity;

    ComplainDialogListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        activity.submitFeedback();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        activity.cancelFeedback();
    }
}
