/*
 * An ImageView that loads a URL through Universal Image Loader with itself as the listener. It
 * shows a placeholder while loading and on failure, and once an image loads it resizes itself to
 * 100 by 100 dp with FIT_CENTER scaling.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

public class GoodsPopImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	Context context;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private String imageUrl;
	String tag = "GoodsImageView";

	public GoodsPopImageView(Context context) {
		super(context);
		this.context = context;
		initDisplayOptions();
	}

	public GoodsPopImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initDisplayOptions();
	}

	public void initDisplayOptions() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		// default_pic_bg covers both an empty URI and a failed load. Images are cached in memory,
		// EXIF data is ignored, and RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888
		// uses.
		builder.showImageForEmptyUri(R.drawable.default_pic_bg);
		builder.showImageOnFail(R.drawable.default_pic_bg);
		builder.cacheInMemory(true);
		builder.considerExifParams(false);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions  = builder.build();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The size is written into the existing layout params, so the view must already have
		// layout params from a parent; getLayoutParams() is null otherwise.
		int width = DisplayUtil.dip2px(this.context, 100);
		int height = DisplayUtil.dip2px(this.context, 100);
		getLayoutParams().height = height;
		getLayoutParams().width = width;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void loadImage(String url, int res) {
		// Each pass clones the current options and sets res as the loading image and then as the
		// failure image. The result stays in displayOptions for later calls.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnLoading(res).build();
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnFail(res).build();
		// The placeholder is shown at once, before the loader starts.
		setImageResource(res);
		this.imageUrl = url;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions, this);
	}

	public void loadImage(String url) {
		loadImage(url, R.drawable.default_pic_bg);
	}
}
