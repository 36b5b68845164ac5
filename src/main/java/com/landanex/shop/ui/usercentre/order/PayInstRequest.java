/*
 * Builds the parameters for a payment-instrument request. Its only parameter, payInstId, takes the
 * activity's couponCodeText, reached through the PayResultReceiver.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class PayInstRequest implements IRequest {

	final OrderInfoActivity.PayResultReceiver payCallback;

	PayInstRequest(OrderInfoActivity.PayResultReceiver payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public HashMap<String, String> getParams(String action) {
		final HashMap<String, String> params =	new HashMap<String, String>();
		params.put("payInstId", payCallback.activity.couponCodeText);
		return params;
	}

}
