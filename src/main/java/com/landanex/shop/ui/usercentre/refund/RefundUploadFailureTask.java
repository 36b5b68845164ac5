/*
 * Runs on the UI thread after a failed upload. It closes the apply screen's progress dialog and
 * shows a fixed toast.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.util.ToastUtils;

class RefundUploadFailureTask implements Runnable {

	final RefundUploadCallback callback;

	RefundUploadFailureTask(RefundUploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.hideProgressDialog();
		ToastUtils.showToast("图片上传失败");
	}

}
