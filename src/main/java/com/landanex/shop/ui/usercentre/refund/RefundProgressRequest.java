/*
 * Builds the parameters for the refund progress request: the session id and callType app. Unlike
 * the detail request, it sends no refund id.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class RefundProgressRequest implements IRequest {

	final RefundProgressActivity activity;

	RefundProgressRequest(RefundProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		params.put("callType", "app");
		return params;
	}

}
