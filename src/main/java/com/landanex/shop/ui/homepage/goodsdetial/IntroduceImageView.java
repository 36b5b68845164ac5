/*
 * An ImageView for product introduction images, loaded with the application's shared waterfall
 * display options plus a per-call placeholder. Once a real image loads, it records the URI the
 * loader reports, becomes clickable through IntroduceImageClickListener and switches to FIT_CENTER
 * scaling. It also keeps a reference to the last bitmap set on it.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;

public class IntroduceImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	Context context;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	String imageUrl;
	Bitmap bitmap;
	/**
	 * This is set only by the two-argument constructor and is 0 when the view comes from XML;
	 * loadImage takes its placeholder as a separate argument.
	 */
	int placeholderRes;

	public IntroduceImageView(Context context, int placeholderRes) {
		super(context);
		this.context = context;
		this.placeholderRes = placeholderRes;
		initDisplayOptions();
	}

	public IntroduceImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initDisplayOptions();
	}

	public void initDisplayOptions() {
		// The options come from the application each time, and loadImage builds new options from
		// them rather than changing them.
		displayOptions = SKGShopApplication.getInstance().getWaterfallOptions();
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Placeholder images get no click handler
		if (loadedImage == null
				|| imageUri.equals("drawable://2130838089"))
			return;
		// The URI reported by the loader replaces the one stored by loadImage, so getImageUrl
		// returns the URI that was actually loaded.
		this.imageUrl = imageUri;
		setOnClickListener(new IntroduceImageClickListener(this));
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The bitmap is kept before being passed on, so the bitmap field always matches the last
		// bitmap set through this method.
		this.bitmap = bitmap;
		super.setImageBitmap(this.bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void loadImage(String url, int res) {
		// Cloning applies res as both the loading and the failure image for this view only.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnLoading(res).build();
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnFail(res).build();
		setImageResource(res);
		this.imageUrl = url;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this,
				displayOptions, this);
	}

	public void loadImage(String url) {
		// Without an explicit placeholder, the waterfall default goods image is used.
		loadImage(url, R.drawable.waterfall_deflaut_goods);
	}
}
