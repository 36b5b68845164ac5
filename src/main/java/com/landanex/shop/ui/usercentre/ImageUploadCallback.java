/*
 * Tracks the upload of one feedback image. Progress goes to the thumbnail found by tag. Each
 * success records its key, and once the recorded count equals childCount minus one, the feedback
 * is submitted with the images; otherwise the progress dialog is hidden. A failure clears all
 * recorded keys and posts a toast to the activity's handler.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.util.log.Logger;

class ImageUploadCallback extends com.b.a.a.a.g {
    final ComplainActivity activity;
    private final int childCount;
    private final String tag;

    ImageUploadCallback(ComplainActivity complainActivity, String tag, int childCount) {
        activity = complainActivity;
        this.tag = tag;
        this.childCount = childCount;
    }

    @Override
    public void onProgress(String key, int current, int total) {
        // percentage computed in long arithmetic so it is not truncated to 0
        ((FeedbackImageView) activity.imageContainer.findViewWithTag(tag)).sendProgress((int) (current * 100L / total));
    }

    @Override
    public void onFailure(String key, com.b.a.a.b.c_2 error) {
        activity.hideProgressDialog();
        activity.uploadedUrls.clear();
        Logger.info(activity.TAG, "key " + key + " " + error.getMessage());
        activity.handler.post(new ImageUploadFailedTask(this));
    }

    @Override
    public void onSuccess(String key) {
        activity.uploadedUrls.add(key);
        Logger.info(activity.TAG, "success " + key + "    child_count:" + childCount);
        // For example, with childCount 4, the third success submits the feedback, while the first
        // two only hide the dialog.
        if (activity.uploadedUrls.size() == childCount - 1) {
            activity.submitFeedbackWithImages();
        } else {
            activity.hideProgressDialog();
        }
    }
}
