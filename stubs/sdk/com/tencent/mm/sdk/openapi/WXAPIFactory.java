// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
// A billing stand-in: its IWXAPI takes a PayReq as WeChat would, by opening the app's own
// <package>.wxapi.WXPayEntryActivity with WeChat's answer, and that answer is "cancelled by the user"
// (errCode -2): nothing is ever paid. Only a test's own call to answerPaid(true) makes it answer paid (0).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** Build.PAY_SUPPORTED_SDK_INT of the SDK: the first WeChat API level that pays. */
	public static final int PAY_SUPPORTED_SDK_INT = 570425345;

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

	private static volatile boolean paid;

	/** For tests only: the answer to the following pay requests, paid (0) or cancelled (-2, the default). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext());
	}

	static class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true here, while the SDK's call checks whether WeChat is installed on the
			// device.
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			// A fixed level here, while the SDK's call reads it from the installed WeChat app.
			return PAY_SUPPORTED_SDK_INT;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Any PayReq passes here with no checkArgs check of its fields, and any other request
			// gives false, while the SDK rejects a request whose checkArgs fails.
			if (appId == null || !(req instanceof PayReq)) {
				return false;
			}
			Intent answer = new Intent();
			answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
			answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
