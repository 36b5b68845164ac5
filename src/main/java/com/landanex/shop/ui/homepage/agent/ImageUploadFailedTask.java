/*
 * Runnable posted by ImageUploadCallback.onFailure through the submit button, so the upload-failed
 * toast is shown on the UI thread.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.R;
import com.landanex.shop.util.ToastUtils;

class ImageUploadFailedTask implements Runnable {

    final ImageUploadCallback uploadCallback;

    ImageUploadFailedTask(ImageUploadCallback callback) {
        this.uploadCallback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.common_img_upload_failed);
    }
}
