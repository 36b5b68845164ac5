/*
 * Image view that displays a remote picture through Universal Image Loader. It starts from the
 * application's round-picture display options and registers itself as the load listener, whose
 * four callbacks are empty.
 */
package com.landanex.shop.ui.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.common.SKGShopApplication;

public class MenuImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	String logTag = "WebImageView";
	Context context;
	private String imageUrl;

	public MenuImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initOptions();
	}

	public MenuImageView(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public void initOptions() {
		// Both constructors take the starting options from the application singleton.
		displayOptions = SKGShopApplication.getInstance().getRoundPicOptions();
	}

	public void setSelectedState(boolean isSelected) {

	}

	public void loadImage(String url, int id) {
		// Each call builds on the current options, so the same drawable id becomes both the
		// loading and the failure placeholder. A later call replaces the id set by an earlier one.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnLoading(id).build();
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnFail(id).build();
		this.imageUrl = url;
		// This view is passed both as the display target and as the loading listener.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions, this);
	}

	@Override
	public void onLoadingStarted(String uri, View view) {

	}

	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {

	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingCancelled(String uri, View view) {

	}

}
