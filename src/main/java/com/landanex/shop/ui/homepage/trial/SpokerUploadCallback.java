/*
 * Receives the result of an image upload for SpokerActivity, reached through the handler's
 * activity. Progress is ignored. On failure it hides the progress dialog and logs the path with
 * the error message. On success it hides the dialog, expands the returned file name into a full
 * image URL and posts an AddImageScriptRunnable to the WebView.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.util.log.Logger;

class SpokerUploadCallback extends com.b.a.a.a.g {
    final SpokerActivity.SpokerUploadHandler owner;

    SpokerUploadCallback(SpokerActivity.SpokerUploadHandler handler) {
        owner = handler;
    }


    @Override
    public void onProgress(String path, int bytesWritten, int totalSize) {

    }

    @Override
    public void onFailure(String path, com.b.a.a.b.c_2 throwable) {
        owner.activity.hideProgressDialog();
        Logger.info(owner.activity.tag, "key " + path + " "
                + throwable.getMessage());
    }

    @Override
    public void onSuccess(String fileName) {

        owner.activity.hideProgressDialog();
        Logger.info(owner.activity.tag, "success " + fileName);

        String fullFileName = ShopTexts.ImageUrls.buildImageUrl(fileName);
        // View.post queues the script onto the UI thread, where WebView.loadUrl has to run.
        owner.activity.webView.post(new AddImageScriptRunnable(this, fullFileName));
    }
}
