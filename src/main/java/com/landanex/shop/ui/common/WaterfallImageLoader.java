/*
 * Wraps Universal Image Loader for waterfall image lists. The constructor builds base display
 * options: a fallback drawable for empty or failed URIs, no memory cache, RGB_565 decoding, a 100
 * ms fade-in and EXIF orientation. Each displayImage call rebuilds those options with the caller's
 * placeholder, shows the placeholder at once, and starts the load with this object as listener.
 * Each completed load records its bitmap and view once, and non-null bitmaps are passed on to the
 * OnImageLoadedListener.
 */
package com.landanex.shop.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@类描述：ImageLoader辅助类
 */

public class WaterfallImageLoader implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{

	private OnImageLoadedListener listener;
	/**
	 * Together with imageViews, holds every distinct bitmap and view loaded so far; nothing here
	 * removes entries.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<ImageView> imageViews = new ArrayList<ImageView>();
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions ;

	public void setListener(OnImageLoadedListener listener) {
		this.listener = listener;
	}
	
	public WaterfallImageLoader() {
		initOptions();
	}
	
	/**
	 * 构建图片显示选项
	 */
	public void initOptions(){
		
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.waterfall_deflaut_goods);
		builder.showImageOnFail(R.drawable.waterfall_deflaut_goods);
		// Loaded bitmaps are not kept in the loader's memory cache, so showing the same image
		// again decodes it again.
		builder.cacheInMemory(false);
		// Two bytes per pixel and no alpha: a 400×600 image takes 480000 bytes instead of 960000
		// with ARGB_8888.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		 builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
		 builder.considerExifParams(true);
		 displayOptions = builder.build();
	}

	/**
	 * 图片显示
	 */
	public void displayImage(ImageView imageView, String imagePath,int defaultBgRception){
		// Overwrites the shared displayOptions, so the caller's drawable replaces the failure
		// image from initOptions and carries into later calls. The empty-URI image is kept.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnLoading(defaultBgRception).build();
	    displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnFail(defaultBgRception).build();
	    // Shows the placeholder before the load starts, so a reused view never shows its previous
	    // image.
	    imageView.setImageResource(defaultBgRception);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions,this);
	}

	@Override
	public void onLoadingStarted(String url, View view) {
	}

	@Override
	public void onLoadingFailed(String url, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		
		// Bitmap does not override equals, so contains compares identity in a linear scan.
		if (!bitmaps.contains(bitmap) && bitmap != null) {
			bitmaps.add(bitmap);
		}
		if (!imageViews.contains(view)) {
			// The cast holds for loads started by displayImage, which always pass an ImageView.
			imageViews.add((ImageView) view);
		}
		
		// Null bitmaps are recorded nowhere and never reach the listener.
		if (listener != null && bitmap != null) {
			listener.onImageLoaded(url, view, bitmap);
		}
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
	}
	
	public interface OnImageLoadedListener{
		void onImageLoaded(String uri, View view, Bitmap loadedImage);
	}		
}
