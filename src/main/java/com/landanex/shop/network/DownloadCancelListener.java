/*
 * Handles the progress dialog's cancel button. It flags the current download as cancelled in
 * DownloadManager under the same cleaned URL key, then finishes the screen, which requires the
 * updater's context to be an Activity.
 */
package com.landanex.shop.network;

import android.app.Activity;
import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    DownloadCancelListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        updater.downloader.cancel(updater.toCleanUrl(updater.versionInfo.getUrl()));
        ((Activity)(updater.context)).finish();
    }
}
