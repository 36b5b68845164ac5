/*
 * A media-scan completion callback that holds a Dialog and does nothing with the path or uri it
 * receives.
 */
package com.landanex.shop.ui.common;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 保存图片后媒体库扫描完成的回调（单图和多图对话框共用）。
 * 保存成功的提示在存入相册时已经显示，扫描完成后不再做什么。
 */
class PhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final Dialog dialog;

	PhotoScanListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
