package com.landanex.shop.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

/**
 * 网络图片显示
 */
public class WebImageViewUser extends ImageView {

	Context context;

	String tag = "WebImageView";

	/** 图片的url */
	private String imageUrl;

	/** defaults options */
	c_2 options;

	public WebImageViewUser(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public WebImageViewUser(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initOptions();
	}

	/** 设置默认参数 */
	public void initOptions() {
		c_2.a_2 b = new c_2.a_2();
		b.b(R.drawable.default_pic_bg);
		b.c(R.drawable.default_pic_bg);
		b.a(true);
		b.b(true);
		b.c(false);
		b.a(new com.d.a.b.c.c_2(200));
		options = b.a();
	}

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

}
