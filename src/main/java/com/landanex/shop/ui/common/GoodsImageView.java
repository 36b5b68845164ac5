/*
 * Image view for goods pictures that loads a URL through the shared ImageLoader, with a
 * default-goods drawable for empty, failed and pending loads, caching in memory and on disk. It
 * registers itself as the loading listener. When a remote image finishes, it resizes its own
 * layout params to the screen width, keeping their original aspect ratio, and picks a scale type
 * from the bitmap's shape. setImageBitmap keeps the last bitmap it was given in currentBitmap.
 */
package com.landanex.shop.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

public class GoodsImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	String tag = "GoodsImageView";

	Context context;

	/** 图片的url */
	private String imageUrl;

	/** defaults options */
	DisplayImageOptions options;

	/** Currently loading bitmap */
	Bitmap currentBitmap;

	public GoodsImageView(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public GoodsImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initOptions();
	}

	/** 设置默认参数 */
	public void initOptions() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.waterfall_deflaut_goods);
		b.showImageOnFail(R.drawable.waterfall_deflaut_goods);
		b.cacheInMemory(true);
		b.cacheOnDisk(true);
		b.considerExifParams(false);
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		b.bitmapConfig(Bitmap.Config.RGB_565);
		options = b.build();
	}

	/** 图片加载完成 */
	@SuppressWarnings("deprecation")
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 如果图片不为空
		if (loadedImage != null) {
			if (imageUri.startsWith("http")) {

				if (getLayoutParams() != null) {
					// The context must be an Activity for this cast, and the stored layout width
					// must be non-zero, since the height is divided by it. For example, params of
					// 300x200 on a 1080-pixel screen give height 200*1080/300 = 720 and width
					// 1080; a later load then sees width 1080 and keeps 720.
					int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
					getLayoutParams().height = getLayoutParams().height * screenWidth / getLayoutParams().width;
					getLayoutParams().width = screenWidth;
					// Landscape bitmaps fit whole inside the view; portrait or square ones are
					// cropped to fill it.
					if (loadedImage.getWidth() > loadedImage.getHeight()) {
						setScaleType(ScaleType.FIT_CENTER);
					} else {
						setScaleType(ScaleType.CENTER_CROP);
					}
				}
			} else {
				// URIs not starting with "http" get CENTER_INSIDE and leave the layout size
				// untouched.
				setScaleType(ScaleType.CENTER_INSIDE);
			}
		}

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	public void loadImageWithPlaceholder(String url, int placeholderImage) {
		// The field is replaced, so later calls build from options that already carry this
		// placeholder; the second clone adds the same drawable as the failure image.
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(placeholderImage).build();
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(placeholderImage).build();
		// Showing the placeholder immediately keeps the previous image from lingering until the
		// loader responds.
		setImageResource(placeholderImage);
		this.imageUrl = url;
		// Passing this as the listener is what routes completion to onLoadingComplete; the url is
		// not checked before loading.
		ImageLoader.getInstance().displayImage(url, this, options, this);
	}

	/** 加载图片 */
	public void loadImage(String url) {
		loadImageWithPlaceholder(url, R.drawable.waterfall_deflaut_goods);
	}

	/**
	 * 设置Bitmap
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.currentBitmap = bitmap;
		super.setImageBitmap(currentBitmap);
	}

}
