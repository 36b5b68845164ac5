/*
 * Builds the form parameters for a cart price request: fixed app and medium picture flags, plus
 * the cart item and checked SKU id strings given at construction.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartPriceRequest implements IRequest {

	final OrderInfoActivity activity;

	private final String cartItemIds;

	private final String checkSkuIds;

	private final String sid;

	CartPriceRequest(OrderInfoActivity activity, String cartItemIds, String checkSkuIds, String sid) {
		this.activity = activity;
		this.cartItemIds = cartItemIds;
		this.checkSkuIds = checkSkuIds;
		this.sid = sid;
	}

	@Override
	public HashMap<String, String> getParams(String action) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("callType", "app");
		params.put("picType", "medium");
		params.put("cartItemIds", cartItemIds);
		params.put("checkSkuIds", checkSkuIds);
		// sid is added only when non-empty, so a missing session sends no sid key rather than an
		// empty value.
		if (StringUtils.isNotEmpty(sid)) {
			params.put("sid", sid);
		}
		return params;
	}
}
