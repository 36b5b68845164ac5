/*
 * Turns image loader results into one LoadCallback call: the bitmap on success and null on
 * failure, with the URL both times.
 */
package com.landanex.shop.ui.common;

import android.graphics.Bitmap;
import android.view.View;

class BitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		private final WebPhotoView.LoadCallback callback;
		final WebPhotoView webPhotoView;
		BitmapLoadListener(WebPhotoView webPhotoView, WebPhotoView.LoadCallback callback){
		    this.webPhotoView = webPhotoView;
	        this.callback = callback;
	    }
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			callback.onLoaded(loadedImage,imageUri);
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			callback.onLoaded(null,imageUri);
		}
		
	}
