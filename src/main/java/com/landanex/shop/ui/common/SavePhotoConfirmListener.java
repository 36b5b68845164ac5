/*
 * Handles the "yes" button of MultiPhotoViewDialog's save alert. It captures the last long-pressed
 * page, stores it as a system image titled fileName plus ".jpg" with an empty description, and
 * closes the alert. It then reports failure or success with a toast and asks the system to refresh
 * its media index.
 */
package com.landanex.shop.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.landanex.shop.util.DisplayUtil;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener{
	final MultiPhotoViewDialog photoDialog;

	 SavePhotoConfirmListener(MultiPhotoViewDialog dialog) {
	    photoDialog = dialog;
	 }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The return value is ignored; the capture reaches insertImage through the static bitmap
		// field that captureView sets.
		MultiPhotoViewDialog.captureView(MultiPhotoViewDialog.photoView);
		// insertImage returns the new image's URI as a string, or null when storing fails; that
		// non-null value goes to the scanner.
		String saveViewPath = MediaStore.Images.Media.insertImage(photoDialog.context.getContentResolver(), MultiPhotoViewDialog.bitmap, MultiPhotoViewDialog.fileName+".jpg", "");
		dialog.dismiss();
		if(saveViewPath == null){
			photoDialog.showToast("保存失败");
			return;
		}
		photoDialog.showToast("成功保存到系统相册文件夹");
		// Above SDK level 18 only the saved entry is scanned; at lower levels a media-mounted
		// broadcast for the external storage root is sent instead.
		if(DisplayUtil.getSdkInt() > 18){
			//通知系统刷新媒体库
			photoDialog.scanMediaFile(saveViewPath);	
		}else{
			photoDialog.context.sendBroadcast(new Intent(
	                   Intent.ACTION_MEDIA_MOUNTED,
	                   Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}
	
}
