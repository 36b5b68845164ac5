/*
 * Receives the upload callbacks for one photo of an EvaluateItemView. It reports percentage
 * progress to the photo's thumbnail, ends the submit on failure and posts the review once every
 * photo has an uploaded URL.
 */
package com.landanex.shop.ui.usercentre;

class ImageUploadHandler extends com.b.a.a.a.g {
	final EvaluateItemView owner;
	private final String image;
	ImageUploadHandler(final EvaluateItemView owner,String image){
		this.owner = owner;
		this.image = image;
	}
	/**
	 * Multiplying as a long avoids int overflow: 512 of 2048 bytes gives 51200 / 2048 = 25.
	 */
	@Override
	public void onProgress(String url, int written, int total) {
		((EvaluateImageView) owner.addImageLayout
				.findViewWithTag(image))
				.sendProgress((int) (written * 100L / total));
	}

	@Override
	public void onFailure(String url, com.b.a.a.b.c_2 error) {
		owner.submitting = false;
	}

	@Override
	public void onSuccess(String url) {
		owner.uploadedUrls.add(url);
		if (owner.imagePaths
				.size() == owner.uploadedUrls
				.size()) {
			owner.postReview();
		}
	}
}
