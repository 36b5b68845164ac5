/*
 * Receives WeChat's callback after a payment. The shared API parses the incoming intent and calls
 * onResp, which rebroadcasts a pay result as "weChatCode" with the int errCode and then closes the
 * screen. The screen shows nothing of its own.
 */
package com.landanex.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landanex.shop.util.wechat.WeChatPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果的回调页：微信支付完成后打开它，它把结果以广播 "weChatCode"（int 类型的 payCode：
 * 0 成功，-1 错误，-2 用户取消）发给正在支付的页面后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent the API cannot handle closes the screen at once, since onResp will never
		// arrive to finish it.
		if (!WeChatPayHelper.getInstance(this).getApi().handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when WeChat reopens an instance that already exists.
		setIntent(intent);
		WeChatPayHelper.getInstance(this).getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are broadcast, but any response still closes the screen.
		if (resp.getType() == PayReq.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("weChatCode");
			intent.putExtra("payCode", resp.errCode);
			sendBroadcast(intent);
		}
		finish();
	}
}
