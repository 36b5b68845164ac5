/*
 * Buttons of the forced update dialog. The right one closes it, shows the progress dialog and
 * starts the download; the left one closes it and calls onExit.
 */
package com.landanex.shop.network;

import android.app.Dialog;

import com.landanex.shop.ui.common.CustomDialog;

class ForceUpdateDialogCallback implements CustomDialog.ButtonClickListener {
    final AppUpdater updater;

    ForceUpdateDialogCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        // The progress dialog is shown before the download is queued, so the first progress report
        // lands on a visible dialog and its cancel button finds the downloader already set.
        updater.progressDialog.show();
        updater.downloadApk();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        updater.callback.onExit();
    }
}
