package com.landanex.shop.ui.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.common.SKGShopApplication;

/**
 * An ImageView that loads its picture by URL, using the application's round-picture display
 * options.
 */
public class MenuImageView extends ImageView implements com.d.a.b.f.a_2 {
	com.d.a.b.c_2 displayOptions;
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
		displayOptions = SKGShopApplication.getInstance().getRoundPicOptions();
	}

	public void setSelectedState(boolean isSelected) {

	}

	/**
	 * Records the URL, then starts the load. This view is passed both as the target and as the
	 * listener; the listener callbacks below have empty bodies.
	 */
	public void loadImage(String url, int id) {
		displayOptions.a(id);
		displayOptions.b(id);
		this.imageUrl = url;
		com.d.a.b.d_2.a().a(url, this, displayOptions, this);
	}

	@Override
	public void a(String uri, View view) {

	}

	@Override
	public void a(String uri, View view, com.d.a.b.a.b_2 reason) {

	}

	@Override
	public void a(String uri, View view, Bitmap bitmap) {

	}

	@Override
	public void b(String uri, View view) {

	}

}
