/*
 * Supplies fixed query parameters, callType=app and an empty sortType, whatever the URL, and takes
 * nothing from the stored activity.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CouponSortParams implements IRequest {

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("callType", "app");
		params.put("sortType", "");
		return params;
	}
	
	final OrderInfoActivity activity;

	CouponSortParams(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
