/*
 * Builds the parameters for a review lookup from EvaluateOrderActivity: the session id from
 * SharedPrefs, the first page at 20 per page, and empty product and SKU filters.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class EvaluateRequestParams implements IRequest{
	
	final EvaluateOrderActivity activity;
	
	EvaluateRequestParams(EvaluateOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		String sessionId = SharedPrefs.getInstance(
				activity.getApplicationContext()).getString2("sid");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sessionId);
		// soId is added only when the activity holds an order.
		if (activity.order != null) {
			params.put("soId", activity.order.getId());
		}
		params.put("prodId", "");
		params.put("skuId", "");
		params.put("type", "review");
		params.put("page", "1");
		params.put("pageSize", "20");
		params.put("callType", "app");
		params.put("picType", "big");
		return params;
	}
}
