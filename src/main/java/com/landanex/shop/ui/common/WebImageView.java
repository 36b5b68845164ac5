/*
 * Image view for general web pictures that loads a URL through ImageLoader, with default_pic_bg
 * for empty, failed and pending loads, caching in memory and on disk, and square corners. A URL
 * that is non-empty but ends in "null" is not requested and leaves the placeholder, while a null
 * or empty URL still goes to the loader.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

/**
 * 网络图片控件
 */
public class WebImageView extends ImageView {

	/** 上下文参数 */
	Context context;

	String tag = "WebImageView";

	/**
	 * 图片的url
	 */
	private String imageUrl;

	/**
	 * 图片初始化的配置
	 */
	DisplayImageOptions options;

	public WebImageView(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initOptions();
	}

	/**
	 * 初始化获取图片方法的设置
	 */
	public void initOptions() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.default_pic_bg);
		b.showImageOnFail(R.drawable.default_pic_bg);
		b.cacheInMemory(true);
		b.cacheOnDisk(true);
		b.considerExifParams(false);
		// A radius of 0 keeps the corners square.
		b.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0));
		options = b.build();
	}

	/**
	 * 设置默认图片并加载图片
	 */
	public void loadImageWithPlaceholder(String url, int placeholderImage) {
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(placeholderImage).build();
		// The field is replaced on each call, so this placeholder carries over as the base for the
		// next load's options.
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(placeholderImage).build();
		setImageResource(placeholderImage);
		// Only non-empty URLs ending in "null" skip the loader; a null or empty url is handed to
		// ImageLoader, which shows its empty-URI image, default_pic_bg.
		if (StringUtils.isNotEmpty(url) && url.endsWith("null")) {

			setImageResource(placeholderImage);
		} else {
			this.imageUrl = url;

			ImageLoader.getInstance().displayImage(url, this, options);
		}

	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片的地址
	 */
	public void loadImage(String url) {
		loadImageWithPlaceholder(url, R.drawable.default_pic_bg);
	}

}
