/*
 * Runs after an image upload fails and shows the image-upload-failed message in the callback's
 * activity as a long toast (duration 1).
 */
package com.landanex.shop.ui.usercentre;

import android.widget.Toast;

import com.landanex.shop.R;

class ImageUploadFailedTask implements Runnable {
    final ImageUploadCallback callback;

    ImageUploadFailedTask(ImageUploadCallback imageUploadCallback) {
        callback = imageUploadCallback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, callback.activity.getString(R.string.common_img_upload_failed), 1).show();
    }
}
