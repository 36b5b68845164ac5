/*
 * One instance per image, created in the fragment's onClick with the image path and the
 * container's child count, which is the image count plus the add button. Each success adds its
 * value to uploadedUrls.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.ui.usercentre.FeedbackImageView;

class ImageUploadCallback extends com.b.a.a.a.g {

    final AgentFeedbackFragment fragment;
    private final int totalImageCount;
    private final String imagePath;

    ImageUploadCallback(AgentFeedbackFragment fragment, String imagePath, int totalImageCount) {
        this.fragment = fragment;
        this.imagePath = imagePath;
        this.totalImageCount = totalImageCount;
    }

    @Override
    public void onProgress(String fileName, int bytesWritten,
                           int totalSize) {
        FeedbackImageView imageView = (FeedbackImageView) fragment.imageLayout
                .findViewWithTag(imagePath);
        // Casting to long before multiplying keeps bytesWritten * 100 from overflowing int for
        // large files. For example, 512 of 2048 bytes gives 25.
        imageView.sendProgress((int) ((long) bytesWritten * 100 / totalSize));
    }

    @Override
    public void onFailure(String requestCode, com.b.a.a.b.c_2 error) {
        fragment.hideProgressDialog();
        fragment.uploadedUrls.clear();
        // Posting through the submit button runs the failure toast on the UI thread.
        fragment.submitButton.post(new ImageUploadFailedTask(this));
    }

    @Override
    public void onSuccess(String fileName) {
        String imgUrl = fileName;
        fragment.uploadedUrls.add(imgUrl);
        // 子视图数量包含添加按钮，全部图片上传完成后提交
        if (fragment.uploadedUrls.size() == totalImageCount - 1) {
            fragment.submitFeedback();
        } else {
            fragment.hideProgressDialog();
        }
    }
}
