// Stand-in for the Umeng social SDK's WeChat handler UMWXHandler (com.umeng.socialize.sso), which no registry
// serves. The WeChat client counts as installed (the WeChat Pay stand-in, com.tencent.mm.sdk, answers as an installed
// client does); signing in through it answers cancelled (UMSocialService).
package com.umeng.socialize.sso;

import android.content.Context;

public class UMWXHandler {

	private final String appId;
	private final String appSecret;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	/** Registers WeChat as a platform of the social SDK. */
	public void addToSocialSDK() {
	}

	public boolean isClientInstalled() {
		return true;
	}
}
