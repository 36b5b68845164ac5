/*
 * Gets a payment serial number (tn) for an order from the shop server, starts the UnionPay control
 * with it and turns the control's reported result into a success or failure call. requestTnCode
 * posts the session id, order and sum, and reports the outcome through the TnCallback. The caller
 * then hands the tn to pay, first checking isUnionPayInstalled and offering showInstallDialog when
 * the control is missing. Both callbacks sit in fields that are read only when an answer arrives,
 * so they can be set at any time before that.
 */
package com.landanex.shop.util.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 银联支付：先向服务器取订单的交易流水号（tn），再用 tn 调起银联支付控件；
 * 控件的结果回到 Activity 的 onActivityResult，交给 {@link #handlePayResult(Intent)}
 */
public class UnionPayHelper {

	/** 取交易流水号 */
	static final String TN_URL = "https://api.shop.example/api/ec/pay/v1/unionPay/getTn.htm";
	/** 银联环境："00" 正式 */
	static final String MODE = "00";

	/** 交易流水号的回调 */
	public interface TnCallback {
		void onTnReceived(String tn);

		void onTnFailure();
	}

	/** 支付结果的回调 */
	public interface PayResultCallback {
		void onPaySuccess();

		void onPayFailure();
	}

	/**
	 * Context for the stored session, every SDK call and the install dialog.
	 */
	private final Activity activity;
	private TnCallback tnCallback;
	private PayResultCallback resultCallback;

	public UnionPayHelper(Activity activity) {
		this.activity = activity;
	}

	public void setTnCallback(TnCallback tnCallback) {
		this.tnCallback = tnCallback;
	}

	public void setResultCallback(PayResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * 向服务器取订单的交易流水号，结果交给 TnCallback
	 */
	public void requestTnCode(final String soEntityId, final String soNo, final double amount, final String payTypeId) {
		// The answer is read raw, with data parsing off, so a reply with any status code lands in
		// onSuccess and the status check is made here.
		VolleyService.newInstance(TN_URL).setRequest(new IRequest() {
			@Override
			public HashMap<String, String> getParams(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
				params.put("soEntityId", soEntityId);
				params.put("soNo", soNo);
				// The sum goes as a plain string with two decimals, rounded half up: 12.345
				// becomes "12.35" and 10 becomes "10.00".
				params.put("money", BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
				params.put("payTypeId", payTypeId);
				params.put("callType", "app");
				return params;
			}
		}).setDataParse(false).setResponse(new IResponse<Object>() {
			@Override
			public void onSuccess(String url, String rawJson, Object parsed) {
				// A tn counts only when statusCode is "200"; any other status, like a missing or
				// empty tn, ends in onTnFailure.
				String tn = "200".equals(JsonUtil.getField(rawJson, "statusCode")) ? JsonUtil.getField(rawJson, "tn") : null;
				// With no TnCallback set, the answer is dropped, whether it succeeded or not.
				if (tnCallback == null) {
					return;
				}
				if (StringUtils.isNotEmpty(tn)) {
					tnCallback.onTnReceived(tn);
				} else {
					tnCallback.onTnFailure();
				}
			}

			@Override
			public void onFailure(String url, int code, String msg) {
				if (tnCallback != null) {
					tnCallback.onTnFailure();
				}
			}
		}).doPost();
	}

	/** 以交易流水号调起银联支付控件 */
	public void pay(String tn) {
		UPPayAssistEx.startPay(activity, null, null, tn, MODE);
	}

	public boolean isUnionPayInstalled() {
		return UPPayAssistEx.checkInstalled(activity);
	}

	/** 提示安装银联支付控件 */
	public void showInstallDialog() {
		UpdateDialog dialog = new UpdateDialog(activity, 2, "提示", "完成支付需要安装银联支付控件，是否安装？",
				new UpdateDialog.ButtonClickListener() {
					@Override
					public void onRightClick(Dialog dialog) {
						// The right button starts the plugin install through the SDK; either
						// button closes the dialog.
						UPPayAssistEx.installUPPayPlugin(activity);
						dialog.dismiss();
					}

					@Override
					public void onLeftClick(Dialog dialog) {
						dialog.dismiss();
					}
				}, null);
		dialog.setButtonTexts("取消", "安装");
		dialog.show();
	}

	/**
	 * 银联支付控件的结果：extra "pay_result" 为 success 时成功，fail、cancel 为失败
	 */
	public void handlePayResult(Intent data) {
		// Nothing is reported without an Intent, its extras or a result callback.
		if (data == null || data.getExtras() == null || resultCallback == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		// Matching ignores case; a missing result, or one that is neither success, fail nor
		// cancel, reaches neither callback.
		if ("success".equalsIgnoreCase(payResult)) {
			resultCallback.onPaySuccess();
		} else if ("fail".equalsIgnoreCase(payResult) || "cancel".equalsIgnoreCase(payResult)) {
			resultCallback.onPayFailure();
		}
	}
}
