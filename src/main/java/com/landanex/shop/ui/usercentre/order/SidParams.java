/*
 * Supplies only the session sid, read from SharedPrefs through the activity, whatever URL is
 * requested.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class SidParams implements IRequest {

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString("sid"));
		return params;
	}
	
	final OrderInfoActivity activity;

	SidParams(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
