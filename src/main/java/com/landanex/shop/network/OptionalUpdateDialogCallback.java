/*
 * Buttons of the optional update dialog. The right one reports acceptance to the callback, closes
 * the dialog, shows the progress dialog and starts the download. The left one closes the dialog
 * and reports that the user declined.
 */
package com.landanex.shop.network;

import android.app.Dialog;

import com.landanex.shop.ui.common.CustomDialog;

class OptionalUpdateDialogCallback implements CustomDialog.ButtonClickListener {
    final AppUpdater updater;

    OptionalUpdateDialogCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        updater.callback.onOptionalUpdate(updater.context, true);
        dialog.dismiss();
        updater.progressDialog.show();
        updater.downloadApk();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        updater.callback.onOptionalUpdate(updater.context, false);
    }
}
