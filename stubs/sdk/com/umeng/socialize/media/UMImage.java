// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which no registry serves: the image
// of a share (an url or an app drawable), with the share's title and link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String imageUrl;
	private final int imageResId;
	private String title;
	private String targetUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
		this.imageResId = -1;
	}

	public UMImage(Context context, int imageResId) {
		this.imageUrl = null;
		this.imageResId = imageResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
