/*
 * Turns the result of a WeChat payment check into a success or failure call on OrderInfoActivity
 * through PayResultReceiver. A 200 status with trade state SUCCESS counts as paid, and any other
 * trade state is mapped to a message. A missing or non-200 response, or a failed request, reports
 * a generic failure.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.WeChatPayChekParams;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class WeChatPayCheckCallback implements IResponse<WeChatPayChekParams> {

	final OrderInfoActivity.PayResultReceiver payCallback;

	WeChatPayCheckCallback(OrderInfoActivity.PayResultReceiver payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public void onSuccess(String url, String method, WeChatPayChekParams response) {
		handlePayCheck(url, method, response);
	}

	public void handlePayCheck(String url, String text, WeChatPayChekParams payResponse) {
		if (payResponse == null) {
			// An untyped success carries the JSON in its second argument, which is parsed into the
			// bean here.
			payResponse = JsonUtil.fromJson(text, WeChatPayChekParams.class);
		}
		if (payResponse != null && payResponse.getStatusCode() != null
				&& payResponse.getStatusCode().equals("200")) {

			if(payResponse.getTrade_state().equals("SUCCESS")){
				payCallback.activity.onPaySuccess();
			}else{
				// map the trade state to a readable message
				String payState = "";
				// Each line overrides the message only on a match, so the single matching state
				// decides it. For example, CLOSED yields the closed message, while a state outside
				// these six leaves an empty string.
				payState = payResponse.getTrade_state().equals("REFUND")?"转入退款":payState;
				payState = payResponse.getTrade_state().equals("NOTPAY") ? "未支付" : payState;
				payState = payResponse.getTrade_state().equals("CLOSED") ? "已关闭" : payState;
				payState = payResponse.getTrade_state().equals("REVOKED") ? "已撤销" : payState;
				payState = payResponse.getTrade_state().equals("USERPAYING") ? "用户支付中" : payState;
				payState = payResponse.getTrade_state().equals("PAYERROR") ? "支付失败" : payState;
				payCallback.activity.onPayFailure(payState);
			}
		} else {
			payCallback.activity.onPayFailure("支付失败");
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		payCallback.activity.onPayFailure("支付失败");
	}
}
