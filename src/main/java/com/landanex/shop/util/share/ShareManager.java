/*
 * Keeps one Umeng share controller and listens to it, so every post ends in onComplete and a
 * toast. Each public method first loads the controller through setShareContent and only then opens
 * the board or posts, because the controller shares whatever content it holds at that moment.
 * Content set by one share stays in the controller until the next share replaces it.
 */
package com.landanex.shop.util.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.landanex.shop.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a page (link, title, text, image) through the Umeng social SDK: with its share board, where the user picks
 * the platform, or straight to Sina Weibo. The image is imageUrl, or the app drawable imageResId (-1: none) when
 * there is no url. The four texts after imageResId are per-platform texts the callers leave empty (null or "").
 * The end of each share is told with a toast.
 */
public class ShareManager implements SocializeListeners.SnsPostListener {

	/**
	 * Created lazily in getInstance under the class lock, then kept for the life of the process.
	 */
	private static ShareManager instance;

	private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

	private ShareManager() {
		// Registering here means shares started from the board also end in onComplete, not only
		// those from shareToSina.
		controller.registerListener(this);
	}

	public static synchronized ShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public void shareWithDialog(Activity activity, String url, String title, String content, String imageUrl,
			int imageResId, String weixinContent, String circleContent, String qqContent, String sinaContent,
			boolean silent) {
		setShareContent(activity, url, title, content, imageUrl, imageResId);
		// false means the board does not force the user to sign in to the platform first.
		controller.openShare(activity, false);
	}

	/** As shareWithDialog, but the platform asks the user to sign in first. */
	public void shareWithDialogForced(Activity activity, String url, String title, String content, String imageUrl,
			int imageResId, String weixinContent, String circleContent, String qqContent, String sinaContent,
			boolean silent) {
		setShareContent(activity, url, title, content, imageUrl, imageResId);
		controller.openShare(activity, true);
	}

	public void shareToSina(Activity activity, String url, String title, String content, String imageUrl,
			int imageResId, String weixinContent, String circleContent, String qqContent, String sinaContent) {
		setShareContent(activity, url, title, content, imageUrl, imageResId);
		// Skips the board and posts straight to Sina Weibo, with this object as the listener.
		controller.postShare(activity, SHARE_MEDIA.SINA, this);
	}

	private void setShareContent(Activity activity, String url, String title, String content, String imageUrl,
			int imageResId) {
		// The text is set on every call, so an empty content replaces the previous share's text.
		controller.setShareContent(content);
		// A url takes priority over the drawable id. With no url and id -1 the image stays null,
		// and null is still passed to setShareMedia.
		UMImage image = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			image = new UMImage(activity, imageUrl);
		} else if (imageResId != -1) {
			image = new UMImage(activity, imageResId);
		}
		// Title and link travel only on the image, so a share without an image gives the
		// controller no url or title at all.
		if (image != null) {
			image.setTitle(title);
			image.setTargetUrl(url);
		}
		controller.setShareMedia(image);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode) {
		// Only the cancel code gets its own toast; every other code that is not success shows the
		// same failure toast.
		if (eCode == StatusCode.ST_CODE_SUCCESSED) {
			ToastUtils.showToast("分享成功");
		} else if (eCode == StatusCode.ST_CODE_ERROR_CANCEL) {
			ToastUtils.showToast("分享已取消");
		} else {
			ToastUtils.showToast("分享失败");
		}
	}
}
