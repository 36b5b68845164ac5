/*
 * Handles the WeChat prepay reply for OrderListAdapter. Both outcomes hide the MyOrderActivity
 * progress dialog and clear the adapter's paying flag, so another payment can start. A reply
 * counts only with status "200" and a non-empty prepay_id. In that case payInstId is stored on the
 * adapter and AlipayHelper starts the payment with that prepay id; otherwise a failure toast is
 * shown.
 */
package com.landanex.shop.cart.adapter;

import android.widget.Toast;

import com.landanex.shop.bean.order.WeChatPayParams;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.wechat.AlipayHelper;

class WeChatPayResponse implements IResponse {
	final OrderListAdapter owner;
	WeChatPayResponse(OrderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String requestUrl, String response, Object responseObj) {
		handlePayResponse(requestUrl,response,(WeChatPayParams)responseObj);
	}
	public void handlePayResponse(String requestUrl,String response, WeChatPayParams data) {
		if (owner.context != null) {
			((MyOrderActivity) owner.context).hideProgressDialog();
			// Cleared before the reply is checked, so a rejected reply also allows a new attempt.
			owner.paying = false;

			if (data == null) {
				data = JsonUtil.fromJson(response, WeChatPayParams.class);
			}
			if (data != null && data.getStatusCode() != null
					&& data.getStatusCode().equals("200")
					&& StringUtils.isNotEmpty(data.getPrepay_id())) {
				owner.payInstId = data.getPayInstId();
				// start the pay.
				AlipayHelper helper=new AlipayHelper();
				helper.startPay(owner.context, data.getPrepay_id());
			} else {
				Toast.makeText(owner.context, "支付失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	@Override
	public void onFailure(String requestUrl,int statusCode, String content) {
		((MyOrderActivity) owner.context).hideProgressDialog();
		Toast.makeText(owner.context, "支付失败", Toast.LENGTH_SHORT).show();
		owner.paying = false;
	}
}
