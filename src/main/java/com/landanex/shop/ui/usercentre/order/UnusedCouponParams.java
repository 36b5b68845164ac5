/*
 * Builds the query for the user's unused coupons: the session sid, status=unuse, empty page and
 * pageSize strings, and a key entry whose value is null, which HashMap accepts as a value.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class UnusedCouponParams implements IRequest {

	@Override
	public HashMap<String, String> getParams(String url) {
		String sid = SharedPrefs.getInstance(activity.getApplicationContext()).getString("sid");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("page", "");
		params.put("pageSize", "");
		params.put("status", "unuse");
		params.put("key", null);
		return params;
	}
	
	final OrderInfoActivity activity;
	UnusedCouponParams(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
