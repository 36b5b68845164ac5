/*
 * Tracks one upload for the refund application. Progress is sent to the FeedbackImageView found by
 * this upload's tag, failures are posted to the UI thread, and each success records its path and
 * counts down the activity's shared pendingUploads.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.ui.usercentre.FeedbackImageView;

/**
 * Reports the progress of one image upload and calls onUploadsFinished once the last pending upload succeeds.
 */
class RefundUploadCallback extends com.b.a.a.a.g {

	final RefundApplyActivity activity;
	private final String tag;

	RefundUploadCallback(RefundApplyActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	/**
	 * A long product keeps the percentage from overflowing int, e.g. 30,000,000 of 60,000,000
	 * bytes gives 50.
	 */
	@Override
	public void onProgress(String filePath, int currentSize, int totalSize) {
		((FeedbackImageView) activity.imageContainer.findViewWithTag(tag)).sendProgress((int) (currentSize * 100L / totalSize));
	}

	@Override
	public void onFailure(String filePath, com.b.a.a.b.c_2 error) {
		// A failure does not decrement pendingUploads, so these callbacks alone cannot bring the
		// count to zero.
		activity.runOnUiThread(new RefundUploadFailureTask(this));
	}

	@Override
	public void onSuccess(String filePath) {
		activity.uploadedPaths.add(filePath);
        activity.pendingUploads--;
        if (activity.pendingUploads == 0) { // 收到最后一张图片的回调
            activity.onUploadsFinished();
        }
	}

}
