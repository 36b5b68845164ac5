package com.landanex.shop.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.a.b_2;
import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

public class GoodsImageView extends ImageView implements com.d.a.b.f.a_2 {

	String tag = "GoodsImageView";

	Context context;

	/** 图片的url */
	private String imageUrl;

	/** defaults options */
	c_2 options;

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
		c_2.a_2 b = new c_2.a_2();
		b.b(R.drawable.waterfall_deflaut_goods);
		b.c(R.drawable.waterfall_deflaut_goods);
		b.a(true);
		b.b(true);
		b.c(false);
		b.a(Bitmap.Config.RGB_565);
		options = b.a();
	}

	/** 图片加载完成 */
	@SuppressWarnings("deprecation")
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// 如果图片不为空
		if (loadedImage != null) {
			if (imageUri.startsWith("http")) {

				if (getLayoutParams() != null) {
					int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
					getLayoutParams().height = getLayoutParams().height * screenWidth / getLayoutParams().width;
					getLayoutParams().width = screenWidth;
					if (loadedImage.getWidth() > loadedImage.getHeight()) {
						setScaleType(ScaleType.FIT_CENTER);
					} else {
						setScaleType(ScaleType.CENTER_CROP);
					}
				}
			} else {
				setScaleType(ScaleType.CENTER_INSIDE);
			}
		}

	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, b_2 failReason) {

	}

	@Override
	public void b(String imageUri, View view) {

	}

	public void loadImageWithPlaceholder(String url, int placeholderImage) {
		options.a(placeholderImage);
		options.b(placeholderImage);
		setImageResource(placeholderImage);
		this.imageUrl = url;
		d_2.a().a(url, this, options, this);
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
