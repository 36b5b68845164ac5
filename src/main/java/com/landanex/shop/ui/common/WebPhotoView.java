package com.landanex.shop.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class WebPhotoView extends f.a.a.a.b_2 {

	Context context;
	com.d.a.b.c_2 options;
	
    public WebPhotoView(Context context, AttributeSet att) {
        super(context, att, 0);
        this.context = context;
        initOptions();
    }
    
	public void initOptions() {
		options = new com.d.a.b.c_2.a_2()
				.b(true)
				.a(false)
				.c(true)
				.a();
	}

	/**
	 * When the lookup on url already yields a bitmap, it is shown and the callback runs before
	 * this method returns; otherwise mImageRes shows until the listener reports back.
	 */
	public void loadImage(final String url, int mImageRes, final LoadCallback callback) {
		if (com.d.a.b.d_2.a().b().a(url) != null) {
			this.setImageBitmap(com.d.a.b.d_2.a().b().a(url));
			callback.onLoaded(com.d.a.b.d_2.a().b().a(url), url);
		} else {
			this.setImageResource(mImageRes);
			com.d.a.b.d_2.a().a(url, this, options, new BitmapLoadListener(WebPhotoView.this,callback));
		}
	}
	
	public interface LoadCallback {
		public void onLoaded(Bitmap bitmap, String url);
	}
}
