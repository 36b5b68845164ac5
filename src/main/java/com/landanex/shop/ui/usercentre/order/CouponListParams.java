/*
 * Builds the query for the available-coupon list: the session sid from SharedPrefs, page 1, a page
 * size of 999 so one request returns up to 999 coupons, and isAvailable=true.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class CouponListParams implements IRequest {
	@Override
	public HashMap<String, String> getParams(String url) {
		String sid = SharedPrefs.getInstance(activity.getApplicationContext()).getString("sid");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("page", "1");
		params.put("pageSize", "999");
		params.put("isAvailable", "true");
		return params;
	}
	
	final OrderInfoActivity activity;

	CouponListParams(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
