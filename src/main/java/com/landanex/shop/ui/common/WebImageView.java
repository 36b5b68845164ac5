package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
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
	c_2 options;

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
		c_2.a_2 b = new c_2.a_2();
		b.b(R.drawable.default_pic_bg);
		b.c(R.drawable.default_pic_bg);
		b.a(true);
		b.b(true);
		b.c(false);
		b.a(new com.d.a.b.c.c_2(0));
		options = b.a();
	}

	/**
	 * 设置默认图片并加载图片
	 */
	public void loadImageWithPlaceholder(String url, int placeholderImage) {
		options.a(placeholderImage);
		options.b(placeholderImage);
		setImageResource(placeholderImage);
		if (StringUtils.isNotEmpty(url) && url.endsWith("null")) {

			setImageResource(placeholderImage);
		} else {
			this.imageUrl = url;

			d_2.a().a(url, this, options);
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
