// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which no registry
// serves. No platform client (WeChat, QQ, Weibo) is reachable here: a share keeps its content and answers
// cancelled (StatusCode.ST_CODE_ERROR_CANCEL), a sign-in starts and answers cancelled.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

	private final String descriptor;
	private String shareContent;
	private UMImage shareMedia;
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** The text of the last share set up (what a platform would have posted). */
	public String getShareContent() {
		return shareContent;
	}

	public void setShareMedia(UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	/** Listeners told how a share from the share board ended. */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** The share board: no platform is there to pick, so the share answers cancelled. */
	public void openShare(Activity activity, boolean forceLogin) {
		for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
			listener.onStart();
			listener.onComplete(null, StatusCode.ST_CODE_ERROR_CANCEL);
		}
	}

	/** Shares straight to one platform: its client is not there, so the share answers cancelled. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, StatusCode.ST_CODE_ERROR_CANCEL);
	}

	/** Sign-in with a platform: its client is not there, so the user's authorisation answers cancelled. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onCancel(platform);
	}

	/** A platform client's answer coming back to the activity: none was started here, so nothing is waiting for it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
