/*
 * Keeps one WeChat API object for the process, created from the application context with APP_ID.
 * The payment starter and the result activity both reach WeChat through getApi. isPaySupported
 * checks that WeChat is installed and new enough before a payment starts.
 */
package com.landanex.shop.util.wechat;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：向微信注册应用，判断所装微信是否支持支付
 */
public class WeChatPayHelper {

	/** 微信开放平台的应用 id */
	public static final String APP_ID = "wx6c1f0e7a2d3b4c5e";
	/** 支持支付的最低微信 API 版本（SDK 的 Build.PAY_SUPPORTED_SDK_INT） */
	static final int PAY_SUPPORTED_SDK_INT = 570425345;

	private static WeChatPayHelper instance;

	private final IWXAPI api;

	private WeChatPayHelper(Context context) {
		// The application context keeps the singleton from holding an Activity.
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID);
	}

	public static synchronized WeChatPayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WeChatPayHelper(context);
		}
		return instance;
	}

	public IWXAPI getApi() {
		return api;
	}

	public void registerApp(Activity activity) {
		api.registerApp(APP_ID);
	}

	public boolean isPaySupported() {
		// Installation is checked first, so the supported API level is read only when WeChat is
		// present. That level must be at least PAY_SUPPORTED_SDK_INT.
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
	}

	public void showNotSupported(Activity activity) {
		Toast.makeText(activity, "您的微信版本不支持支付，请安装或升级微信", Toast.LENGTH_SHORT).show();
	}
}
