/*
 * A zoomable PhotoView that loads its bitmap from a URL through the shared Universal Image Loader
 * and reports the result to a LoadCallback.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class WebPhotoView extends uk.co.senab.photoview.PhotoView {

	Context context;
	com.nostra13.universalimageloader.core.DisplayImageOptions options;
	
    /**
     * Used when the view is inflated from XML; display options are built once per view.
     */
    public WebPhotoView(Context context, AttributeSet att) {
        super(context, att, 0);
        this.context = context;
        initOptions();
    }
    
	public void initOptions() {
		// Caches on disk only and applies EXIF orientation when decoding.
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(false)
				.considerExifParams(true)
				.build();
	}

	public void loadImage(final String url, int mImageRes, final LoadCallback callback) {
		// A bitmap already in the loader's memory cache under this URL is shown and reported at
		// once. Otherwise the placeholder resource is shown while the loader fetches, and
		// BitmapLoadListener reports later, with null on failure.
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(url) != null) {
			this.setImageBitmap(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(url));
			callback.onLoaded(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(url), url);
		} else {
			this.setImageResource(mImageRes);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, options, new BitmapLoadListener(WebPhotoView.this,callback));
		}
	}
	
	public interface LoadCallback {
		public void onLoaded(Bitmap bitmap, String url);
	}
}
