/*
 * Shows a toast saying the image upload failed, then hides the progress dialog of the owner's
 * activity.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.util.ToastUtils;

class UploadFailedRunnable implements Runnable {

    final UploadListener owner;

    UploadFailedRunnable(UploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("图片上传失败");
        owner.activity.hideProgressDialog();
    }
}
