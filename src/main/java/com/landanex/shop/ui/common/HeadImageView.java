/*
 * Avatar view that loads a URL through ImageLoader with rounded corners, falling back to the big
 * default head drawable for empty, failed and pending loads. Unlike the goods and web image views,
 * it caches only in memory, and it skips the loader entirely for URLs it treats as empty.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

public class HeadImageView extends ImageView {

	Context context;

	/** 图片的url */
	private String imageUrl;

	/** defaults options */
	DisplayImageOptions options;

	public HeadImageView(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initOptions();
	}

	/** 设置默认参数 */
	public void initOptions() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.head_default_big);
		b.showImageOnFail(R.drawable.head_default_big);
		b.cacheInMemory(true);
		b.cacheOnDisk(false);
		b.considerExifParams(false);
		// Rounds the corners with a 200-pixel radius before display.
		b.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200));
		options = b.build();
	}
	
	public void loadImageWithPlaceholder(String url, int placeholderImage) {
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(placeholderImage).build();
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(placeholderImage).build();
		setImageResource(placeholderImage);
		// An empty url, or one whose text ends in "null", leaves the placeholder in place and
		// makes no loader request, so imageUrl keeps its previous value.
		if(StringUtils.isEmpty((Object) url) || url.endsWith("null")) {
			setImageResource(placeholderImage);
		} else {
			this.imageUrl = url;
			ImageLoader.getInstance().displayImage(url, this, options);
		}
		
	}

	/** 加载图片 */
	public void loadImage(String url) {
		loadImageWithPlaceholder(url, R.drawable.head_default_big);
	}

}
