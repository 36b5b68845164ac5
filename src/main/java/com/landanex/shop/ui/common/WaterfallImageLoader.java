package com.landanex.shop.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@类描述：ImageLoader辅助类
 */

public class WaterfallImageLoader implements com.d.a.b.f.a_2{

	private OnImageLoadedListener listener;
	/**
	 * Each distinct bitmap and view is kept once, so these lists grow with every new image shown
	 * and are not cleared in this class.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<ImageView> imageViews = new ArrayList<ImageView>();
	com.d.a.b.c_2 displayOptions ;

	public void setListener(OnImageLoadedListener listener) {
		this.listener = listener;
	}
	
	public WaterfallImageLoader() {
		initOptions();
	}
	
	/**
	 * 构建图片显示选项
	 */
	public void initOptions(){
		
		com.d.a.b.c_2.a_2 builder = new com.d.a.b.c_2.a_2();
		builder.b(R.drawable.waterfall_deflaut_goods);
		builder.c(R.drawable.waterfall_deflaut_goods);
		builder.a(false);
		builder.a(Bitmap.Config.RGB_565);
		 builder.a(new com.d.a.b.c.b_2(100));
		 builder.c(true);
		 displayOptions = builder.a();
	}

	/**
	 * 图片显示
	 */
	public void displayImage(ImageView imageView, String imagePath,int defaultBgRception){
		// The one shared options object is changed on every call before it is handed on, so each
		// display uses the latest default resource.
		displayOptions.a(defaultBgRception);
	    displayOptions.b(defaultBgRception);
	    // The view shows the default resource at once, before the load is started.
	    imageView.setImageResource(defaultBgRception);
		com.d.a.b.d_2.a().a(imagePath, imageView, displayOptions,this);
	}

	@Override
	public void a(String url, View view) {
	}

	@Override
	public void a(String url, View view, com.d.a.b.a.b_2 failReason) {
	}

	/**
	 * Null bitmaps are neither stored nor reported, but the view is still recorded; the cast
	 * expects every view here to be an ImageView.
	 */
	@Override
	public void a(String url, View view, Bitmap bitmap) {
		
		if (!bitmaps.contains(bitmap) && bitmap != null) {
			bitmaps.add(bitmap);
		}
		if (!imageViews.contains(view)) {
			imageViews.add((ImageView) view);
		}
		
		if (listener != null && bitmap != null) {
			listener.onImageLoaded(url, view, bitmap);
		}
	}

	@Override
	public void b(String url, View view) {
	}
	
	public interface OnImageLoadedListener{
		void onImageLoaded(String uri, View view, Bitmap loadedImage);
	}		
}
