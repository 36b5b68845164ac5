/*
 * Handles the buttons of PhotoViewDialog's save confirmation. The right button captures the photo
 * view, stores it as a system image, toasts the outcome and refreshes the media index. The left
 * button only closes the confirmation.
 */
package com.landanex.shop.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.landanex.shop.util.DisplayUtil;

class SavePhotoDialogListener implements UpdateDialog.ButtonClickListener{

	/**
	 * The photo dialog; the callback parameter also named dialog is the confirmation dialog, so
	 * this one is always reached through this.dialog.
	 */
	final PhotoViewDialog dialog;

	 SavePhotoDialogListener(PhotoViewDialog dialog) {
	    this.dialog = dialog;
	 }
	
	@Override
	public void onRightClick(Dialog dialog) {
		PhotoViewDialog.captureView(PhotoViewDialog.photoView);
		// insertImage returns the new entry's URI string, or null when storing fails.
		String saveViewPath = MediaStore.Images.Media.insertImage(this.dialog.context.getContentResolver(), PhotoViewDialog.bitmap, PhotoViewDialog.fileName+".jpg", "");
		dialog.dismiss();
		if (saveViewPath == null) {
			this.dialog.showToast("保存失败");
			return;
		}
		this.dialog.showToast("成功保存到系统相册文件夹");
		// The scanner handles newer SDK levels; older ones get a media-mounted broadcast for the
		// external storage root.
		if(DisplayUtil.getSdkInt() > 18){
			//通知系统刷新媒体库
			this.dialog.scanMediaFile(saveViewPath);	
		}else{
			this.dialog.context.sendBroadcast(new Intent(
	                   Intent.ACTION_MEDIA_MOUNTED,
	                   Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
		dialog.dismiss();
	}

	@Override
	public void onLeftClick(Dialog dialog) {
	 dialog.dismiss();		
	}
}
