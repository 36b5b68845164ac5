/*
 * Tracks one image upload for PublishTrialReportActivity, keyed by its local path. Progress
 * updates the FeedbackImageView tagged with that path. A success adds the uploaded name to the
 * activity's shared uploadedNames list and checks whether every path is covered. A failure posts
 * UploadFailedRunnable to the UI handler and removes names that isNameUploaded rejects.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.ui.usercentre.FeedbackImageView;

import java.util.ArrayList;

class UploadListener extends com.b.a.a.a.g {
    private final String path;
    final PublishTrialReportActivity activity;

    UploadListener(PublishTrialReportActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onProgress(String notUsed, int progress, int total) {
        FeedbackImageView iv = (FeedbackImageView) activity.imageContainer.findViewWithTag(path);
        // Multiplying as a long prevents int overflow before the division, so 3,000,000 of
        // 6,000,000 bytes gives 50; total must be non-zero.
        iv.sendProgress((int) (progress * 100L / total));
    }

    @Override
    public void onFailure(String notUsed, com.b.a.a.b.c_2 error) {
        PublishTrialReportActivity.uiHandler.post(new UploadFailedRunnable(this));
        if (activity.uploadedNames.size() > 0) {//获取未上传成功的图片
            // Loops over a copy so entries can be removed from uploadedNames without a
            // ConcurrentModificationException.
            for (String name : new ArrayList<String>(activity.uploadedNames)) {
                if (!activity.isNameUploaded(name)) {
                    activity.uploadedNames.remove(name);
                }
            }
        }

    }

    @Override
    public void onSuccess(String uploadedName) {
        activity.uploadedNames.add(uploadedName);
        // Completion is judged by count alone: 3 names for 3 image paths counts as all uploaded.
        if (activity.uploadedNames.size() == activity.imagePaths.size()) {
            //图片全部上传到服务器
            activity.setSubmitEnabled(false);
        }
    }
}
