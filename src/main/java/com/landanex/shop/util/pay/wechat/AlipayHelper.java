/*
 * Starts a WeChat payment for a prepay id obtained from the server. It builds a PayReq with a
 * fresh nonce and a timestamp in seconds, signs it with the merchant key, and sends it through the
 * shared WeChatPayHelper API. The payment result comes back in WXPayEntryActivity, not here.
 */
package com.landanex.shop.util.pay.wechat;

import android.content.Context;

import com.landanex.shop.util.Md5Util;
import com.landanex.shop.util.wechat.WeChatPayHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.UUID;

/**
 * 微信支付的发起（名字沿用了支付宝）：用服务器下单得到的 prepay_id 组装签名后的 PayReq 交给微信；
 * 支付结果由微信回到 wxapi.WXPayEntryActivity，再以广播 "weChatCode"（payCode）通知支付页面
 */
public class AlipayHelper {

	/** 微信支付商户号与 API 密钥 */
	static final String PARTNER_ID = "1230000109";
	static final String API_KEY = "5fb66eb61e7c5219b8b5337688626e97";

	public void startPay(Context context, String prepayId) {
		IWXAPI api = WeChatPayHelper.getInstance(context).getApi();
		PayReq req = new PayReq();
		req.appId = WeChatPayHelper.APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		// The nonce is a random UUID with its dashes removed, 32 hex characters long.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 参数按名字排序后拼上密钥，取 MD5 的大写
		String signText = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY;
		// The signed text has to name exactly the request's own fields in this alphabetical order,
		// or the signature will not verify.
		req.sign = Md5Util.md5(signText).toUpperCase();
		// Registering right before sending means the request does not depend on an earlier call to
		// registerApp.
		api.registerApp(WeChatPayHelper.APP_ID);
		api.sendReq(req);
	}
}
