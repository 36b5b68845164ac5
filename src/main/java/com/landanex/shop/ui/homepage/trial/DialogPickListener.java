/*
 * Handles the two buttons of an UpdateDialog shown for PublishTrialReportActivity. The right
 * button opens the system image picker and closes the dialog. The left button closes the dialog
 * and then hands control back through onDialogLeftClick.
 */
package com.landanex.shop.ui.homepage.trial;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.landanex.shop.ui.common.UpdateDialog;

class DialogPickListener implements UpdateDialog.ButtonClickListener {
    final PublishTrialReportActivity activity;

    DialogPickListener(PublishTrialReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        Intent photoIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image returns to the activity's onActivityResult under request code 2.
        activity.startActivityForResult(photoIntent, 2);
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        activity.onDialogLeftClick();
    }
}
