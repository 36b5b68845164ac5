/*
 * Records a report image's file name in PublishTrialReportActivity's shared uploadedNames list,
 * then saves the bitmap to the given path.
 */
package com.landanex.shop.ui.homepage.trial;

import android.graphics.Bitmap;

class SaveBitmapRunnable implements Runnable {
    private final String path;
    private final Bitmap bitmap;

    final PublishTrialReportActivity activity;

    SaveBitmapRunnable(PublishTrialReportActivity activity, String path, Bitmap bitmap) {
        this.activity = activity;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Keeps only the part after the last '/', so "/sdcard/pics/a.jpg" adds "a.jpg"; a path
        // with no '/' gives index -1 + 1 = 0 and is added whole.
        activity.uploadedNames.add(path.substring(path.lastIndexOf("/") + 1));
        activity.saveBitmap(bitmap, path);
    }
}
